/*
 * Runs the built self-extracting setup jar in a child JVM, with main here as the entry point. main
 * points java.io.tmpdir at the test folder so Extractor unpacks there, then drives the installer
 * window. It presses Install first with an empty folder to get the refusal, then with the given
 * folder. The first test checks the installed files and that uninstall.xml lists exactly the
 * installed items, each folder after its contents. The second feeds a hand-made jar with a ../
 * entry and checks that nothing lands outside the extraction folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pririno.kurumix.common.Commons;
import org.pririno.kurumix.common.SwingDriver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SetupIT {

	private static final String BASEDIR = System.getProperty("basedir");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * In the child JVM: extracts into args[0], presses Install with an empty folder, then with
	 * args[1], printing the monitor each time.
	 */
	public static void main(String[] args) throws Exception {
		// Must be set before Extractor.main, so extraction goes under args[0].
		System.setProperty("java.io.tmpdir", args[0]);
		Extractor.main(args);
		JTextField folder = SwingDriver.await(JTextField.class, null);
		JButton install = SwingDriver.find(folder.getRootPane(), JButton.class, "Install");
		JTextArea monitor = SwingDriver.find(folder.getRootPane(), JTextArea.class, null);
		// An empty folder makes install refuse and print its prompt.
		folder.setText("");
		SwingDriver.click(install);
		System.out.println(monitor.getText());
		folder.setText(args[1]);
		SwingDriver.click(install);
		System.out.println(monitor.getText());
		// Exits explicitly, since the installer window would keep the child JVM running.
		System.exit(0);
	}

	@Test
	public void setupInstallsTheApplicationAndListsItForTheUninstaller() throws Exception {
		File app = new File(tmp.getRoot(), "SecurePDF");
		// The setup jar sits in a folder whose name has a space, so a path with a space is
		// exercised.
		File setup = new File(tmp.newFolder("my downloads"), "SecurePDF-setup.jar");
		Files.copy(Path.of(BASEDIR, "target/SecurePDF-setup.jar"), setup.toPath());

		// The child extracts under the temporary root and installs into app.
		String output = SwingDriver.runFromJar(setup, SetupIT.class, tmp.getRoot().getPath(), app.getPath());

		assertTrue(output, output.contains("Please enter the folder to install into."));
		for (String name : new String[] { "Alma.class", "View.class", "Datas.txt", "MANIFEST.MF", "expImg.png",
				"images/open.png", "lib/pdfbox-1.8.16.jar", Commons.UNINSTALL_JAR })
			assertTrue(output, new File(app, name).isFile());

		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(app, Commons.UNINSTALL_XML));
		assertEquals("Secure PDF", ((Element) xml.getElementsByTagName("application").item(0)).getAttribute("name"));
		NodeList files = xml.getElementsByTagName("files").item(0).getChildNodes();
		List<String> listed = new ArrayList<>();
		for (int i = 0; i < files.getLength(); i++) {
			// The cast holds only while the files element has no text nodes between its entries.
			Element file = (Element) files.item(i);
			listed.add(new File(file.getAttribute("path"), file.getAttribute("name")).getPath());
		}
		List<String> installed;
		try (Stream<Path> walk = Files.walk(app.toPath())) {
			// skip(1) drops the app folder itself, which is not listed.
			installed = walk.skip(1).map(Path::toString).collect(Collectors.toList());
		}
		// Install writes these two files without listing them.
		installed.remove(new File(app, Commons.UNINSTALL_XML).getPath());
		installed.remove(new File(app, Commons.UNINSTALL_JAR).getPath());
		// Set equality alone would let duplicates pass, so the sizes are compared as well.
		assertEquals(new HashSet<>(installed), new HashSet<>(listed));
		assertEquals(installed.size(), listed.size());
		// The folder's entry must follow its file, so deleting in list order finds the folder
		// empty.
		assertTrue(listed.indexOf(app + "/images") > listed.indexOf(app + "/images/open.png"));
	}

	@Test
	public void extractWritesNoEntryOutsideItsFolder() throws Exception {
		File jar = tmp.newFile("setup.jar");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
			// Extractor.class is copied in so the hand-made jar can run the extractor.
			zip.putNextEntry(new ZipEntry("Extractor.class"));
			zip.write(Files.readAllBytes(Path.of(BASEDIR, "target/classes/Extractor.class")));
			zip.putNextEntry(new ZipEntry("inside.txt"));
			// An entry whose name climbs out of the extraction folder.
			zip.putNextEntry(new ZipEntry("../outside.txt"));
		}

		// The install folder argument is not checked here.
		String output = SwingDriver.runFromJar(jar, SetupIT.class, tmp.getRoot().getPath(), "unused");

		// A jar named setup.jar is unpacked into a setup folder under the temporary root.
		assertTrue(output, new File(tmp.getRoot(), "setup/inside.txt").isFile());
		assertFalse(output, new File(tmp.getRoot(), "outside.txt").exists());
	}

}
