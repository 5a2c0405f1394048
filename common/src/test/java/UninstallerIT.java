/*
 * Runs the packaged uninstaller jar in a child JVM against a temporary SecurePDF folder. uninstall
 * copies the jar from target and writes an uninstall.xml listing the entries. runFromJar then
 * starts main here, which prints the window text before and after pressing Uninstall. The tests
 * check that printed output and whether the folder still exists.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pririno.kurumix.common.Commons;
import org.pririno.kurumix.common.SwingDriver;

public class UninstallerIT {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * In the child JVM: starts the Uninstaller, prints its text, presses Uninstall and prints the
	 * report.
	 */
	public static void main(String[] args) throws Exception {
		Uninstaller.main(args);
		JTextArea text = SwingDriver.await(JTextArea.class, null);
		System.out.println(text.getText());
		SwingDriver.click(SwingDriver.find(text.getRootPane(), JButton.class, "Uninstall"));
		System.out.println(text.getText());
		// Exits explicitly, since the open window keeps the child JVM alive and runFromJar would
		// otherwise wait out its minute.
		System.exit(0);
	}

	@Test
	public void uninstallNamesTheApplicationAndRemovesTheFolder() throws Exception {
		File app = tmp.newFolder("SecurePDF");
		File images = new File(app, "images");
		images.mkdir();
		new File(app, "Alma.class").createNewFile();
		new File(images, "open.png").createNewFile();

		// Each file is listed before its folder, so the folder is already empty when its own entry
		// is deleted.
		String output = uninstall(app, entry(app, "Alma.class") + entry(images, "open.png") + entry(app, "images"));

		assertTrue(output, output.contains("This will uninstall the Secure PDF."));
		assertFalse(output, app.exists());
	}

	@Test
	public void aFailedDeleteIsReportedAndTheLaterEntriesRemoved() throws Exception {
		File app = tmp.newFolder("SecurePDF");
		new File(app, "View.class").createNewFile();

		// missing.png cannot be deleted, yet the later View.class entry must still be removed and
		// the folder must be gone.
		String output = uninstall(app, entry(app, "missing.png") + entry(app, "View.class"));

		assertTrue(output, output.contains(".....failed"));
		assertFalse(output, app.exists());
	}

	private static String entry(File path, String name) {
		// Each entry starts with a newline and a tab, so the files element in this test holds
		// white space between entries.
		return "\n\t<file path=\"" + path + "\" name=\"" + name + "\"/>";
	}

	private static String uninstall(File app, String files) throws Exception {
		File jar = new File(app, Commons.UNINSTALL_JAR);
		Files.copy(Path.of("target", Commons.UNINSTALL_JAR), jar.toPath());
		Files.writeString(app.toPath().resolve(Commons.UNINSTALL_XML),
				"<uninstaller>\n<application name=\"Secure PDF\"/>\n<files>" + files + "\n</files>\n</uninstaller>");
		// The jar comes first on the child's class path, so Uninstaller is loaded from the copied
		// jar.
		return SwingDriver.runFromJar(jar, UninstallerIT.class);
	}

}
