/*
 * A JPanel subclass that adds no fields or methods of its own.
 */
import javax.swing.JPanel;

public class ImageImplement extends JPanel {
}
