/*
 * Tests View's expiry and page-number entry. Each View is loaded in its own class loader, with a
 * fresh Datas.txt and two all-red page images on its class path. A red pixel where the first page
 * is drawn shows that the page was painted. Public fields are read by reflection, because the
 * test's own View class is not the one loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pririno.kurumix.common.SwingDriver;

public class ViewTest {

	/**
	 * The colour every page is filled with.
	 */
	private static final int RED = Color.RED.getRGB();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void expiresOnlyAfterItsDateAndThenDrawsNoPage() throws Exception {
		// The literal string null as the date marks a view that never expires.
		JPanel undated = view("null");
		assertFalse((Boolean) field(undated, "expired"));
		assertEquals(RED, pixel(undated));
		assertFalse((Boolean) field(view("31-12-2999"), "expired"));

		// A past date expires the view, and the page is then not drawn, so the pixel is not red.
		JPanel past = view("01-01-2020");
		assertTrue((Boolean) field(past, "expired"));
		assertNotEquals(RED, pixel(past));
	}

	@Test
	public void aPageNumberOutsideThePagesIsRefused() throws Exception {
		JPanel view = view("null");
		JTextArea page = (JTextArea) field(view, "jTextArea");

		// Page 9 of 2 is refused with a dialog, and paging stays at its one-based start of 1.
		page.setText("9");
		SwingUtilities.invokeLater(() -> enter(page));
		assertTrue(SwingDriver.answer(null).startsWith("9 exceeds"));
		assertEquals(1, field(view, "paging"));

		// Page 0 is refused as well, since numbering starts at 1.
		page.setText("0");
		SwingUtilities.invokeLater(() -> enter(page));
		SwingDriver.answer(null);
		assertEquals(1, field(view, "paging"));

		page.setText("2");
		// invokeAndWait is used here, since a valid page opens no dialog to answer.
		SwingUtilities.invokeAndWait(() -> enter(page));
		assertEquals(2, field(view, "paging"));
	}

	/**
	 * A View whose class path holds Datas.txt with the date and two red pages, as a secured jar's
	 * does; a class loader of its own gives it fresh static fields.
	 */
	private JPanel view(String date) throws Exception {
		File dir = tmp.newFolder();
		// Three CRLF-separated lines: the flag, the page count of 2, and the date.
		Files.writeString(dir.toPath().resolve("Datas.txt"), "false\r\n2\r\n" + date);
		BufferedImage page = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics g = page.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 400, 300);
		for (int i = 0; i < 2; i++)
			ImageIO.write(page, "png", new File(dir, "image" + i + ".png"));
		// watermark.url points View at a local stub image.
		System.setProperty("watermark.url", new File("../stubs/watermark-host/waterMark.png").toURI().toString());

		// With the platform loader as parent, View is loaded anew from these locations each time,
		// so its static fields start fresh.
		URLClassLoader loader = new URLClassLoader(
				new URL[] { dir.toURI().toURL(), View.class.getProtectionDomain().getCodeSource().getLocation() },
				ClassLoader.getPlatformClassLoader());
		Class<?> view = loader.loadClass("View");
		// The static frame is set before the constructor runs.
		view.getField("frame").set(null, new JFrame());
		return (JPanel) view.getConstructor().newInstance();
	}

	private static void enter(JTextArea page) {
		// Calls each key listener directly with an Enter press, without going through the event
		// queue.
		for (KeyListener listener : page.getKeyListeners())
			listener.keyPressed(new KeyEvent(page, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	private static Object field(JPanel view, String name) throws Exception {
		return view.getClass().getField(name).get(view);
	}

	/** A pixel where the first page lies, once the view is painted. */
	private static int pixel(JPanel view) {
		BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		view.setSize(800, 600);
		view.paint(screen.getGraphics());
		// The point (10, 100) lies inside the first page when the view is painted at 800 by 600.
		return screen.getRGB(10, 100);
	}

}
