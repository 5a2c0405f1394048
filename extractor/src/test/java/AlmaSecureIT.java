/*
 * Tests the button at x 114, y 0 in a working folder seeded from the built application folder.
 * Alma's static state gets two blank pages, the chosen flag and an expiry date directly, without
 * opening a PDF. One test checks the jar written into a new folder: its main class, its Datas.txt
 * lines and its entries. The other checks that a name containing a quote is refused and creates
 * nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pririno.kurumix.common.SwingDriver;

/**
 * Runs in target/app, which gets the application folder's files, with stubs/ first on PATH.
 */
public class AlmaSecureIT {

	private static Alma alma;

	@BeforeClass
	public static void startWithTwoPages() throws Exception {
		Path app = Path.of(System.getProperty("basedir"), "target/classes/APP_DIR");
		try (Stream<Path> files = Files.walk(app)) {
			for (Path from : (Iterable<Path>) files::iterator) {
				// Each path is made relative to the source folder and then resolved against the
				// working folder, so the files land in the current directory.
				Path to = Path.of(app.relativize(from).toString()).toAbsolutePath();
				// Files already there are kept, so a second run does not fail on existing targets.
				if (!Files.exists(to))
					Files.copy(from, to);
			}
		}
		alma = new Alma("test");
		// Sets the state an open PDF would leave; both pages share one blank 20 by 20 image.
		alma.Pages = 2;
		Alma.images[0] = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		Alma.images[1] = Alma.images[0];
		Alma.chosen = true;
		Alma.dated = "31-12-2999";
	}

	@Test
	public void secureMakesAJarThatStartsView() throws Exception {
		assertTrue(secure("doc1").startsWith("Folder Created: doc1"));

		try (JarFile jar = new JarFile("doc1/securedPDF.jar")) {
			assertEquals("View", jar.getManifest().getMainAttributes().getValue("Main-Class"));
			// Datas.txt holds three lines: the false flag, the page count, then the expiry date.
			assertEquals(List.of("false", "2", "31-12-2999"),
					new BufferedReader(new InputStreamReader(jar.getInputStream(jar.getEntry("Datas.txt")))).lines()
							.collect(Collectors.toList()));
			for (String name : new String[] { "image0.png", "image1.png", "View.class", "expImg.png" })
				assertNotNull(name, jar.getEntry(name));
		}
	}

	@Test
	public void aNameWithAQuoteIsRefused() throws Exception {
		// A listing of the working folder taken before the attempt; an equal listing afterwards
		// shows no folder was made.
		List<String> before = Arrays.asList(new File("").getAbsoluteFile().list());

		assertEquals("Quotes and line breaks are not allowed in the file name", secure("doc\"2"));
		assertEquals(before, Arrays.asList(new File("").getAbsoluteFile().list()));
	}

	/** Presses secure and answers its dialogs with the name; returns the last one's message. */
	private static String secure(String name) throws Exception {
		// Same positional lookup as in AlmaTest, queued so the dialogs can be answered.
		for (Component button : alma.getContentPane().getComponents())
			if (button.getX() == 114 && button.getY() == 0)
				SwingUtilities.invokeLater(((JButton) button)::doClick);
		SwingDriver.answer(null);
		SwingDriver.answer(name);
		// The first dialog is dismissed, the second receives the name, and the third's message is
		// returned.
		return SwingDriver.answer(null);
	}

}
