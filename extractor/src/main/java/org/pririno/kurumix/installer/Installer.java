/*
 * A Swing installer that reads the application name from an extracted setup folder and proposes a
 * target folder under the user's home. On Install it copies the application files and the
 * uninstall jar there, then writes an uninstall.xml listing every copied item. Each getter builds
 * its component once, on the first call. monitor appends progress text and repaints at once,
 * because the copying runs on the event thread. The Install button keeps its state in its action
 * command: install first, then finish, which exits.
 */
package org.pririno.kurumix.installer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.pririno.kurumix.common.Commons;
import org.pririno.kurumix.common.Utils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Installer extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanelMonitor = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonCancel = null;
	private JButton jButtonInstall = null;
	private JTextField jTextFieldDir = null;
	private JTextArea jTextArea = null;
	private JScrollPane jScrollPane = null;

	/**
	 * Kept after parsing, so install can build the uninstall document with it.
	 */
	private DocumentBuilder docBuilder = null;
	/**
	 * Root of the unpacked setup; both the application folder and the uninstall jar are looked up
	 * beneath it.
	 */
	private File extractedDir = null;
	private String appName = null;

	public Installer(String extractedDir) throws Exception {
		this.extractedDir = new File(extractedDir);
		docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// The constant is appended to the folder string with no separator inserted between them.
		Document settings = docBuilder.parse(new File(extractedDir + Commons.INSTALL_XML_PATH));
		// Takes the name attribute of the first application element; if either is missing, a
		// NullPointerException ends the constructor.
		appName = settings.getElementsByTagName("application").item(0).getAttributes().getNamedItem("name")
				.getNodeValue();
		// Must follow the appName lookup, because the folder field and the text area both read
		// appName.
		initialize();
		Utils.centralizeToScreen(this);
	}

	private void initialize() {
		this.setSize(455, 283);
		this.setContentPane(getJContentPane());
		this.setTitle("Kurumix Installer");
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Row 0 holds the folder field, stretched across. Row 1 holds the monitor, which takes
			// all extra space both ways. Row 2 holds the buttons.
			GridBagConstraints consGridBagConstraints0 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			consGridBagConstraints0.gridx = 0;
			consGridBagConstraints0.gridy = 0;
			consGridBagConstraints0.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints0.weightx = 1.0D;
			consGridBagConstraints0.insets = new Insets(10, 10, 0, 10);
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.gridy = 1;
			consGridBagConstraints1.fill = GridBagConstraints.BOTH;
			consGridBagConstraints1.weightx = 1.0D;
			consGridBagConstraints1.weighty = 1.0D;
			consGridBagConstraints1.insets = new Insets(10, 10, 10, 10);
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.gridy = 2;
			consGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints2.weightx = 1.0D;
			consGridBagConstraints2.insets = new Insets(0, 10, 10, 10);
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJTextFieldDir(), consGridBagConstraints0);
			jContentPane.add(getJPanelMonitor(), consGridBagConstraints1);
			jContentPane.add(getJPanelButtons(), consGridBagConstraints2);
		}
		return jContentPane;
	}

	private JTextField getJTextFieldDir() {
		if (jTextFieldDir == null) {
			jTextFieldDir = new JTextField();
			// Default folder is the home directory plus the name with spaces removed, so "Secure
			// PDF" gives SecurePDF under home.
			jTextFieldDir.setText(new File(System.getProperty("user.home"), appName.replaceAll(" ", "")).getPath());
		}
		return jTextFieldDir;
	}

	private JPanel getJPanelMonitor() {
		if (jPanelMonitor == null) {
			jPanelMonitor = new JPanel();
			jPanelMonitor.setLayout(new BorderLayout());
			jPanelMonitor.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jPanelMonitor;
	}

	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			jPanelButtons.add(getJButtonCancel(), null);
			jPanelButtons.add(getJButtonInstall(), null);
		}
		return jPanelButtons;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("Cancel");
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					System.exit(0);
				}
			});
		}
		return jButtonCancel;
	}

	private JButton getJButtonInstall() {
		if (jButtonInstall == null) {
			jButtonInstall = new JButton();
			jButtonInstall.setText("Install");
			// As in the Uninstaller, the first successful press installs and the second exits.
			jButtonInstall.setActionCommand("install");
			jButtonInstall.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A failed install leaves the command at install, so the button can be pressed
					// again.
					if (jButtonInstall.getActionCommand().equals("install")) {
						if (install()) {
							jButtonInstall.setText("Finish");
							jButtonInstall.setActionCommand("finish");
						}
					} else if (jButtonInstall.getActionCommand().equals("finish")) {
						System.exit(0);
					}
				}
			});
		}
		return jButtonInstall;
	}

	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setText("\n\n\tThis will install the " + appName
					+ ".\n\n        Press \"Cancel\" to break or \"Install\" to continue.");
			jTextArea.setFont(new Font("Dialog", Font.BOLD, 12));
			jTextArea.setEditable(false);
		}
		return jTextArea;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	private void monitor(String text) {
		jTextArea.setText(jTextArea.getText() + text);
		// Paints at once, since repaint requests would wait in the event queue until the copying
		// ends.
		update(getGraphics());
	}

	/**
	 * Copies the application folder and the uninstaller into the chosen folder, then writes there
	 * the uninstall.xml that the Uninstaller reads. Its files element holds no white space, since
	 * the Uninstaller takes every child node as an entry.
	 */
	private boolean install() {
		// A folder that is empty or only spaces is refused with a message, and the button stays on
		// Install.
		String dir = jTextFieldDir.getText().trim();
		if (dir.length() == 0) {
			monitor("\n\n        Please enter the folder to install into.");
			return false;
		}
		// Clears the welcome text and switches to a plain font for the copy log.
		jTextArea.setText("");
		jTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		try {
			// Made absolute, so the paths written to uninstall.xml do not depend on the working
			// directory.
			File target = new File(dir).getAbsoluteFile();
			Document script = docBuilder.newDocument();
			Element root = script.createElement("uninstaller");
			Element application = script.createElement("application");
			Element files = script.createElement("files");
			application.setAttribute("name", appName);
			root.appendChild(application);
			root.appendChild(files);
			script.appendChild(root);

			// Copies the contents of the application folder into target, not the folder itself.
			copy(new File(extractedDir, Commons.APP_DIR), target, files);
			// The uninstall jar is copied without being added to the files list.
			copyFile(new File(extractedDir, Commons.UNINSTALL_JAR), new File(target, Commons.UNINSTALL_JAR));

			// The default transformer writes the document as it stands, adding no indentation.
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(script), new StreamResult(new File(target, Commons.UNINSTALL_XML)));
			monitor(Commons.UNINSTALL_XML + ".....written\n");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			monitor(e.getMessage() + "\n");
			return false;
		}
	}

	/**
	 * Copies the contents of fromDir into toDir and lists each copy in files, a folder after its
	 * contents, so that the Uninstaller's deletes in list order empty the folder.
	 */
	private void copy(File fromDir, File toDir, Element files) throws IOException {
		// Creates target and any missing parents; an existing folder is fine.
		toDir.mkdirs();
		// listFiles returns null when fromDir is not a directory, and the resulting
		// NullPointerException is caught in install.
		for (File from : fromDir.listFiles()) {
			File to = new File(toDir, from.getName());
			// Recursing before appending the folder's own entry puts, for example, images/open.png
			// ahead of images.
			if (from.isDirectory())
				copy(from, to, files);
			else
				copyFile(from, to);
			Element file = files.getOwnerDocument().createElement("file");
			// Stores the parent folder and the item name separately; a reader joins them to
			// rebuild the full path.
			file.setAttribute("path", toDir.getPath());
			file.setAttribute("name", to.getName());
			files.appendChild(file);
		}
	}

	private void copyFile(File from, File to) throws IOException {
		// REPLACE_EXISTING lets a second install into the same folder overwrite earlier files.
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		monitor(to.getPath() + ".....copied\n");
	}

}
