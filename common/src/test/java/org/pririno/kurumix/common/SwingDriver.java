package org.pririno.kurumix.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds components in the shown windows, clicks them, answers dialogs, and runs a
 * main class from a jar in a child JVM.
 */
public final class SwingDriver {

	/**
	 * The first component of the type in the container; with a text, the first button showing it.
	 */
	public static <T extends Component> T find(Container container, Class<T> type, String text) {
		// Searches depth first and returns the first match in component order.
		for (Component component : container.getComponents()) {
			// With a text, every component of the type is cast to AbstractButton, so a text is
			// valid only for button types.
			if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Waits up to ten seconds for a shown window holding such a component, and returns it.
	 */
	public static <T extends Component> T await(Class<T> type, String text) throws InterruptedException {
		// 200 tries of 50 ms each make the ten seconds.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				// Hidden windows are skipped, so a closed dialog is not found again.
				T found = window.isShowing() ? find(window, type, text) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window shows a " + type.getSimpleName() + " " + text);
	}

	/**
	 * Answers the next message or input dialog with OK, giving the input if there is one, and
	 * returns its message.
	 */
	public static String answer(String input) throws Exception {
		JOptionPane pane = await(JOptionPane.class, null);
		SwingUtilities.invokeAndWait(() -> {
			if (input != null)
				pane.setInputValue(input);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		// The message is read after the answer, so it stays readable once the dialog closes.
		return String.valueOf(pane.getMessage());
	}

	public static void click(AbstractButton button) throws Exception {
		// This blocks until the click's listeners return. A click that opens a modal dialog needs
		// invokeLater instead.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/**
	 * Runs main of the class in a child JVM whose class path starts with the jar, and returns what
	 * it printed.
	 */
	public static String runFromJar(File jar, Class<?> main, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				jar + File.pathSeparator + System.getProperty("java.class.path"), main.getName()));
		command.addAll(List.of(args));
		File log = File.createTempFile("child", ".log");
		log.deleteOnExit();
		// Output and error are merged into one log, which is read after the child ends.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		if (!process.waitFor(1, TimeUnit.MINUTES))
			process.destroyForcibly().waitFor();
		return Files.readString(log.toPath());
	}

}
