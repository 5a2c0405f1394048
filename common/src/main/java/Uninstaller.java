/*
 * Shows a Swing window that removes an installed application, driven by an uninstall.xml file
 * found beside the running jar. The constructor builds the widgets first, then finds the jar's
 * directory, parses the XML and puts the application name into the prompt text. It exits on any
 * failure there. Clicking Uninstall runs uninstall(), which deletes each listed file, then the
 * XML, the jar and finally the directory, and reports each result in the text area. A second click
 * on the same button, now labelled Finish, exits.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.pririno.kurumix.common.Commons;
import org.pririno.kurumix.common.Utils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Uninstaller extends JFrame {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPanelMonitor = null;
    private JPanel jPanelButtons = null;
    private JButton jButtonCancel = null;
    private JButton jButtonUninstall = null;
    private JTextArea jTextArea = null;
    private JScrollPane jScrollPane = null;

    private Document settings = null;
    private File PWD = null;
    private String appName = null;

    public static void main(String[] args) {
	// The Kunststoff look and feel is tried only if Liquid fails. The standard-look message prints
	// only when both fail.
	try {
	    UIManager.setLookAndFeel("com.birosoft.liquid.LiquidLookAndFeel");

	    System.out.println("");
	    System.out.println("***** liquid Look & Feel will be used *****");
	    System.out.println("");
	} catch (Exception e) {
	    try {
		UIManager.setLookAndFeel("com.incors.plaf.kunststoff.KunststoffLookAndFeel");
	    } catch (Exception ee) {
		System.out.println("");
		System.out.println("***** Standart Java Look & Feel will be used *****");
		System.out.println("");
	    }
	}

	new Uninstaller().setVisible(true);
    }

    /**
     * initialize() must run before loading the XML, because the name substitution edits the text
     * area it creates.
     */
    public Uninstaller() {
	initialize();
	// Load uninstall.xml file...
	try {
	    // PWD is the directory holding the running jar, and uninstall.xml, Uninstall.jar and the
	    // listed files are all resolved from it.
	    PWD = getJarFile().getParentFile();
	    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    // Do not resolve external entities
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    docBuilderFactory.setExpandEntityReferences(false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    File xml = new File(PWD, Commons.UNINSTALL_XML);
	    settings = docBuilder.parse(xml);
	    // Takes the name attribute of the first application element. If the element or attribute
	    // is absent, a NullPointerException lands in the catch below.
	    setAppName(settings.getElementsByTagName("application").item(0).getAttributes().getNamedItem("name")
		    .getNodeValue());
	    jTextArea.setText(jTextArea.getText().replace("project_name", getAppName()));
	} catch (Exception e) {
	    // Any load failure shows the exception message and ends the program with status 0, so the
	    // window never appears half set up.
	    JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	}
	Utils.centralizeToScreen(this);
    }

    private void initialize() {
	this.setSize(455, 283);
	this.setContentPane(getJContentPane());
	this.setTitle("Kurumix Uninstaller");
	this.setIconImage(Toolkit.getDefaultToolkit().getImage(
		this.getClass().getResource("/org/pririno/kurumix/res/images/icons/filesaveas.png")));
    }

    private JPanel getJContentPane() {
	if (jContentPane == null) {
	    jContentPane = new JPanel();
	    GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
	    GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
	    consGridBagConstraints1.gridx = 0;
	    consGridBagConstraints1.gridy = 0;
	    consGridBagConstraints2.gridx = 0;
	    consGridBagConstraints2.gridy = 1;
	    consGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	    consGridBagConstraints2.weightx = 1.0D;
	    // No top inset, since the monitor panel's bottom inset of 10 already separates the two
	    // rows.
	    consGridBagConstraints2.insets = new Insets(0, 10, 10, 10);
	    // The monitor row fills both ways and takes all extra height, so resizing grows the text
	    // area while the button row keeps its height.
	    consGridBagConstraints1.fill = GridBagConstraints.BOTH;
	    consGridBagConstraints1.weightx = 1.0D;
	    consGridBagConstraints1.weighty = 1.0D;
	    consGridBagConstraints1.insets = new Insets(10, 10, 10, 10);
	    jContentPane.setLayout(new GridBagLayout());
	    jContentPane.add(getJPanelMonitor(), consGridBagConstraints1);
	    jContentPane.add(getJPanelButtons(), consGridBagConstraints2);
	}
	return jContentPane;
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
	    jPanelButtons.add(getJButtonUninstall(), null);
	}
	return jPanelButtons;
    }

    private JButton getJButtonCancel() {
	if (jButtonCancel == null) {
	    jButtonCancel = new JButton();
	    jButtonCancel.setText("Cancel");
	    jButtonCancel.setIcon(new ImageIcon(this.getClass().getResource("/org/pririno/kurumix/res/images/icons/exit.png")));
	    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    System.exit(0);
		}
	    });
	}
	return jButtonCancel;
    }

    private JButton getJButtonUninstall() {
	if (jButtonUninstall == null) {
	    jButtonUninstall = new JButton();
	    jButtonUninstall.setText("Uninstall");
	    jButtonUninstall.setIcon(new ImageIcon(this.getClass().getResource(
		    "/org/pririno/kurumix/res/images/icons/tabright.png")));
	    jButtonUninstall.setActionCommand("uninstall");
	    jButtonUninstall.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    // The action command makes the button two-state: the first click runs uninstall and
		    // relabels it Finish, and any later click exits.
		    if (jButtonUninstall.getActionCommand().equals("uninstall")) {
			uninstall();
			jButtonUninstall.setText("Finish");
			jButtonUninstall.setActionCommand("finish");
		    } else if (jButtonUninstall.getActionCommand().equals("finish")) {
			System.exit(0);
		    }
		}
	    });
	}
	return jButtonUninstall;
    }

    private JTextArea getJTextArea() {
	if (jTextArea == null) {
	    jTextArea = new JTextArea();
	    jTextArea
		    .setText("\n\n\tThis will uninstall the project_name.\n\n        Press \"Cancel\" to break or \"Uninstall\" to continue.");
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
	// uninstall() runs on the event thread, so queued repaints would wait until it ends. Painting
	// directly shows each line as it is added.
	update(getGraphics());
    }

    /*************************************************************
     * Some helper method to deal with dumbo paths...
     */
    public String getJarFilePath() {
	String thisClassName = this.getClass().getName() + ".class";
	// Expects a URL like jar:file:/C:/App/Uninstall.jar!/Uninstaller.class. The 9 characters of
	// the prefix and everything from "!/" are cut, leaving /C:/App/Uninstall.jar. If the class is
	// not loaded from a jar, indexOf gives -1 and substring throws.
	URL urlJar = ClassLoader.getSystemResource(thisClassName);
	String urlStr = urlJar.toString();
	int from = "jar:file:".length();
	int to = urlStr.indexOf("!/");
	String path = urlStr.substring(from, to);

	System.out.println("Running getJarFilePath() ...");
	System.out.println("\tURL of the install jar: " + urlJar);
	System.out.println("\tPath of the jar file parsed as: " + path);
	return fixJarFilePathString(path);
    }

    public File getJarFile() {
	return new File(getJarFilePath());
    }

    /**
     * Example on Windows: /C:/My%20App/Uninstall.jar becomes C:\My App\Uninstall.jar. Elsewhere
     * only %20 changes, so /opt/my%20app/x.jar becomes /opt/my app/x.jar. No other percent escapes
     * are decoded.
     */
    public String fixJarFilePathString(String path) {
	StringBuffer sb = new StringBuffer();
	boolean windows = System.getProperty("os.name").indexOf("Windows") > -1;
	for (int i = 0; i < path.length(); i++) {
	    if (i == 0 && windows && path.startsWith("/")) {
		continue;
	    } else if (windows && path.charAt(i) == '/') {
		sb.append("\\");
	    } else {
		sb.append(path.charAt(i));
	    }
	}
	return (sb.toString().replaceAll("%20", " "));
    }

    private void uninstall() {
	jTextArea.setText("");
	// The plain font marks the switch from the bold prompt to the progress log.
	jTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));

	NodeList files = null;
	try {
	    // Every element child of the first files element is one entry carrying path and name
	    // attributes; the whitespace between them is skipped.
	    files = settings.getElementsByTagName("files").item(0).getChildNodes();
	    // Only an element with no child nodes at all counts as empty. Whitespace-only content
	    // still runs the deletions of the script, jar and directory.
	    if (files.getLength() < 1)
		monitor("Nothing to uninstall.");
	    else {
		// Remove files ...
		for (int i = 0; i < files.getLength(); i++) {
		    Node file = files.item(i);
		    if (file.getNodeType() != Node.ELEMENT_NODE)
			continue;
		    // A missing path or name attribute throws here. That aborts the remaining entries and
		    // the script, jar and directory steps.
		    String path = file.getAttributes().getNamedItem("path").getNodeValue();
		    String name = file.getAttributes().getNamedItem("name").getNodeValue();
		    // The file is resolved from its path attribute, not from PWD. A failed delete logs
		    // only ".....failed" without the file name.
		    if (new File(path, name).delete())
			monitor(path + File.separator + name + ".....removed\n");
		    else
			monitor(".....failed\n");
		}

		// Remove script ...
		monitor(Commons.UNINSTALL_XML);
		// The label is written first without a newline, so the result text completes the same
		// line.
		if (new File(PWD, Commons.UNINSTALL_XML).delete())
		    monitor(".....removed\n");
		else
		    monitor(".....failed\n");

		// Remove jar ...
		monitor(Commons.UNINSTALL_JAR);
		if (new File(PWD, Commons.UNINSTALL_JAR).delete())
		    monitor(".....removed\n");
		else
		    monitor(".....failed\n");

		// Remove application dir ...
		monitor(PWD.getAbsolutePath());
		// Deleted last, because File.delete removes a directory only when it is empty. Any
		// leftover file makes this report failed.
		if (PWD.delete())
		    monitor(".....removed\n");
		else
		    monitor(".....failed\n");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    monitor(e.getMessage() + "\n");
	}
    }

    public String getAppName() {
	return appName;
    }

    private void setAppName(String appName) {
	this.appName = appName;
    }

}
