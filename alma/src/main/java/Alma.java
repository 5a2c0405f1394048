/*
 * Displays PDF pages in a full-screen Swing frame. The open button loads a PDF with PDFBox and
 * renders each page to a BufferedImage in the static images array. paint then draws the page at
 * index paging, shifted vertically by pageY, under a fixed watermark. Next and previous buttons
 * move paging between 0 and Pages - 1, and up and down buttons move pageY in steps of 20. A date
 * button opens a small frame and a modal month grid whose pick is kept in dated. The secure button
 * writes the page images and Datas.txt to the working directory, then feeds a cmd shell commands
 * that copy them into a named folder and build a jar there.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * The frame is its own mouse, motion and wheel listener, and those handlers mostly report pointer
 * coordinates in labels. The document state lives in the fields below and is shared between the
 * button listeners and paint.
 */
public class Alma extends JFrame implements MouseListener, MouseMotionListener,
		MouseWheelListener {

	/**
	 * Calendar.MONTH is zero-based, so 0 is January. Previous and Next change month without
	 * bounds, and Calendar.getInstance() is lenient by default. So in displayDate a month of -1
	 * resolves to December of the year before and 12 to January of the next, while the year field
	 * itself stays unchanged.
	 */
	int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH); // Current
																				// month
	int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR); // Current
																				// year
	// Creates and displays calendar's title
	JLabel monthLabel = new JLabel("", SwingConstants.CENTER);

	/**
	 * Text of the last clicked day button, kept across dialog openings; the empty string means no
	 * day has been picked, and setPickedDate returns it unchanged in that case.
	 */
	String day = "";

	/**
	 * A new modal dialog is created on each Calendar View click; displayDate sets its title, so
	 * displayDate is only called after the dialog has been created.
	 */
	JDialog di;

	/**
	 * The 49 cells form the 7 x 7 grid: indices 0 to 6 are the weekday header row, and 7 to 48 are
	 * the six rows of day cells.
	 */
	JButton[] button = new JButton[49]; // Control the Calendar, displays days

	private static final Dimension size = new Dimension(320, 240);

	private java.awt.Image anImage;

	private Image temp;
	/**
	 * Has one slot; the constructor tries to fill img[0] from image0.png in the working directory,
	 * and paint overlays it at x = 660 when securedState is "True".
	 */
	public BufferedImage[] img;
	/**
	 * Rendered pages, indexed by page number and shared statically. A PDF with more than 2400
	 * pages makes the render loop throw at index 2400, which the open handler's catch prints,
	 * leaving the first 2400 pages loaded.
	 */
	static BufferedImage[] images;
	/**
	 * Width in pixels of the default screen's display mode, set by main; every horizontal position
	 * derived from screenWidth / 2 depends on it.
	 */
	public static int screenWidth;
	public boolean ttrue = false;
	public boolean started = false;
	/**
	 * Page count of the last opened PDF, 0 before any; it bounds next, and the secure handler
	 * writes and deletes that many image files.
	 */
	public int Pages = 0;
	public List<String> lines = new ArrayList<String>();
	String[] arr = lines.toArray(new String[18]);
	public Scanner sc;
	public String securedState;
	/**
	 * Index of the page paint draws; next and previous keep it between 0 and Pages - 1, and
	 * opening a PDF resets it to 0.
	 */
	public static int paging;
	/**
	 * Set by the open button; the secure handler writes page images to disk only once it is true.
	 */
	static boolean chosen = false;
	public PDDocument doc;
	public ImageImplement panel;
	public int COUNTER;
	public static int COUNTERR;
	public static boolean clicked = false;
	public static boolean preed = false;
	public static boolean loaded = false;
	public static int y = 0;
	public boolean movingMouse = false;
	/**
	 * Passed to convertToImage as the rendering resolution in dots per inch; an 8.5 x 11 inch page
	 * at 110 gives 935 x 1210 pixels, narrower than the 950 pixel wide white backdrop paint draws.
	 */
	public int zoom = 110;
	public boolean secured = false;
	public InputStream in;
	/**
	 * Vertical offset in pixels of the page in paint; up adds 20, down subtracts 20, and next and
	 * previous reset it to 20.
	 */
	public int pageY = 50;
	public JTextArea jTextAreaLoading;
	/**
	 * Set in the open handler's finally block after the first attempt, whether or not loading
	 * succeeded; once true, paint draws a white backdrop behind the page.
	 */
	public boolean opened = false;
	/**
	 * Set when the date button is clicked; displayDate does nothing while it is false.
	 */
	public static boolean dating = false;

	/**
	 * Holds the first ten lines of Datas.txt, null for lines the file lacks; the open handler
	 * later stores the page count at index 1, and setPickedDate stores a Calendar string at index
	 * 2.
	 */
	public final String[] dataLines;
	public JTextField text ;

	public JTextArea textSec;
	/**
	 * Last formatted date from the picker, in dd-MM-yyyy form or empty; the secure handler writes
	 * it as the third line of Datas.txt.
	 */
	public static String dated;
	public JFrame f;
	public Image waterMark;

	public JSpinner spinner;
	private static final long serialVersionUID = 1L;
	/**
	 * Label at the centre of the root pane that the mouse handlers write pointer coordinates into.
	 */
	private final JLabel mousePosition;
	int startX;
	int endX;
	int startY;
	int endY;
	int rectX;
	int rectW;
	int rectH;
	private final JLabel recStart;
	private final JLabel recStop;
	private final JLabel cords;
	boolean isNewRect = true;
	public String filelist = " ";
	JLabel imageLabel = new JLabel();
	CardLayout layoutManager;
	JPanel slides = new JPanel();
	public static JButton openButton = new JButton();
	public static JButton date = new JButton();
    

	public static JButton next = new JButton();
	public static JButton pre = new JButton();
	
	FlowLayout layout = new FlowLayout();

	/**
	 * Builds the interface, reads Datas.txt and image0.png from the working directory and icons
	 * from class-path resources under images, and attaches the button listeners. Finally it places
	 * components from screenWidth, so that field must already be set.
	 */
	public Alma(String title) {
		super(title);
        spinner = new JSpinner();
        spinner.addMouseWheelListener(this);
        // The frame itself is registered as the spinner's wheel listener, so wheel turns over the
        // spinner reach mouseWheelMoved below.
        this.add(spinner, BorderLayout.CENTER);
		mousePosition = new JLabel();
		mousePosition.setHorizontalAlignment(SwingConstants.CENTER);
		getRootPane().add(mousePosition, BorderLayout.CENTER);
		JLabel text1 = new JLabel();
		text1.setText("At the center the mouse pointer's coordinates will be displayed.");
		getRootPane().add(text1, BorderLayout.SOUTH);
		recStart = new JLabel();
		getRootPane().add(recStart, BorderLayout.WEST);
		recStop = new JLabel();
		getRootPane().add(recStop, BorderLayout.EAST);
		cords = new JLabel();
		getRootPane().add(cords, BorderLayout.NORTH);
		addMouseListener(this);
		addMouseMotionListener(this);
		images = new BufferedImage[2400];
		img = new BufferedImage[1];
		dataLines = new String[10];
		// layoutManager is never assigned, so this passes null and the content pane uses absolute
		// positioning; that is why each component gets explicit bounds or a location.
		getContentPane().setLayout(layoutManager);
		slides.setBackground(Color.WHITE);
		// slides also uses absolute positioning, so its children are placed with setBounds.
		slides.setLayout(null);
		openButton.setBounds(0, 0, 52, 52);
		date.setBounds(0, 0, 52, 52);
		slides.add(openButton);
		JButton secure = new JButton();
		JButton down = new JButton();
		JButton up = new JButton();
		// This local pre shadows the static field of the same name, so the later icon, bounds,
		// listener, add and visibility calls in the constructor all act on this local button.
		JButton pre = new JButton("<");
		JButton hyperLink = new JButton();
		JButton thumb = new JButton();
		JButton backg = new JButton();
		JButton zoomi = new JButton();

		
		
		JLabel statusbar = new JLabel("Output of your selection will go here");

		zoomi.setBounds(250, 0, 50, 30);

		hyperLink.setBounds(60, 0, 167, 18);
		thumb.setBounds(60, 0, 167, 18);
		try {
			// The watermark is loaded from the class path relative to this class, and paint draws
			// it over the page.
			waterMark = ImageIO.read(getClass().getResourceAsStream(
					"images/waterMark.png"));


		} catch (MalformedURLException e1) {

			e1.printStackTrace();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		try {
			// One IOException here skips the icons after the failing one, since all six reads
			// share a single try.
			openButton.setIcon(new ImageIcon(ImageIO
					.read(getClass().getResourceAsStream("images/open.png"))));
			date.setIcon(new ImageIcon(ImageIO
					.read(getClass().getResourceAsStream("images/date.png"))));
			
			next.setIcon(new ImageIcon(ImageIO.read(getClass()
					.getResourceAsStream("images/nex.png"))));
			pre.setIcon(new ImageIcon(ImageIO.read(getClass()
					.getResourceAsStream("images/pre.png"))));
			up.setIcon(new ImageIcon(ImageIO.read(getClass()
					.getResourceAsStream("images/up.png"))));
			down.setIcon(new ImageIcon(ImageIO.read(getClass()
					.getResourceAsStream("images/down.png"))));
		} catch (IOException e2) {
		
			e2.printStackTrace();
		}
		backg.setBounds(60, 0, 167, 18);
		next.setBackground(Color.gray);
		pre.setBackground(Color.gray);
		secure.setBounds(0, 0, 52, 52);
		try {
			secure.setIcon(new ImageIcon(ImageIO.read(getClass()
					.getResourceAsStream("images/scured.png"))));
			
		} catch (IOException e1) {
		
			e1.printStackTrace();
		}
		// These coordinates are replaced by the setLocation calls near the end of the constructor;
		// only the sizes set here carry over.
		pre.setBounds(100, 0, 50, 80);
		next.setBounds(150, 0, 50, 80);
		down.setBounds(1350, 570, 50, 30);
		up.setBounds(1350, 600, 50, 30);

		// A component has one parent, so the add calls near the end of the constructor move these
		// buttons from slides to the content pane.
		slides.add(next);
		slides.add(pre);
		slides.add(down);
		slides.add(up);
		slides.add(secure);
		slides.add(statusbar);
		slides.add(hyperLink);
		slides.add(date);
	

		try { // images exceptions
			// Pages is still 0 here, so the loop reads just image0.png into img[0]; if that file
			// is missing, ImageIO throws and img[0] stays null.
			for (int i = 0; i <= Pages; i++) {
				img[i] = ImageIO.read(new File("image" + i + ".png"));
			}

		} catch (IOException e1) { // Executed when images are not found
	

		}

		// Datas.txt is read from the working directory; if it is missing, an empty stream is read
		// instead, which leaves every slot null.
		try {
			in = new FileInputStream("Datas.txt");
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
			in = new ByteArrayInputStream(new byte[0]);
		}

		// readLine returns null at end of stream, so with a short or empty file the remaining
		// slots of dataLines stay null.
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		try {
			for (int j = 0; j < dataLines.length; j++) {
				dataLines[j] = br.readLine();

			}

			in.close();
			// This is set to "false" whatever the file holds; securedState is dereferenced at the
			// end of the constructor and in paint, so it must be set by then.
			securedState = "false";
		} catch (IOException e1) {

			e1.printStackTrace();
		}

		System.out.println("Secc: " + securedState);

		// The frame is shown before its listeners and positions are set; pack at the end resizes
		// it, and main then sets the full-screen size.
		setVisible(true);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		getContentPane().setBackground(Color.gray);
		
		
		// Opens a small frame with a text field, a Calendar View button and a Submit button;
		// Submit stays disabled until one Calendar View round has finished.
		date.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				dating = true;
				JLabel label = new JLabel("Selected Date:");
				// text is replaced by a new field on each click, so it refers to the field in the
				// most recently opened frame.
				text = new JTextField(20);
				JButton b = new JButton("Calendar View");		
				final JButton ok = new JButton("Submit");			
				ok.setEnabled(false);
				
				JPanel p = new JPanel();
				p.add(label);
				p.add(text);
				p.add(b);
				p.add(ok);
				f = new JFrame();
				f.getContentPane().add(p);
				
				f.pack();
				f.setVisible(true);
				f.repaint();
				b.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
												
						dating = true;
						// Runs before the dialog is shown, so it shows the day picked in an
						// earlier round, or empty on the first.
						text.setText(setPickedDate());
						// A fresh modal dialog is built on each click, and the 49 buttons in
						// button are replaced with new ones.
						di = new JDialog();
						di.setModal(true);
						String[] header = { "Sun", "Mon", "Tue", "Wed", "Thur",
								"Fri", "Sat" }; // Headers for Calendar

						// Create panel for dialog's content
						JPanel p1 = new JPanel(new GridLayout(7, 7)); // Create
																		// panel
																		// for
																		// days
																		// grid
																		// (buttons)
																		// view
						p1.setPreferredSize(new Dimension(430, 120));

						// Creates buttons in grid of the calendar panel
						for (int x = 0; x < button.length; x++) {
							// The final copy of x lets each listener read its own button, since x
							// itself changes with the loop.
							final int selection = x;
							button[x] = new JButton();
							button[x].setFocusPainted(false);
							button[x].setBackground(Color.gray);

							// Day buttons pick the clicked day
							if (x > 6) {
								// Only the 42 day cells get this listener; header cells do nothing
								// when clicked.
								button[x].addActionListener(new ActionListener() {
									public void actionPerformed(
											ActionEvent ae) {
																												
										// No action command is set, so this returns the button's
										// text, for example "15"; a blank cell yields the empty
										// string, which setPickedDate treats as no pick.
										day = button[selection].getActionCommand(); // Control the numbers of the calendar
										di.dispose();										

									} // ActionListener
								});
							}

							// Adds calendar days headers
							if (x < 7) {
								button[x].setText(header[x]);
								button[x].setForeground(Color.white);
							}
							p1.add(button[x]); // Add buttons to the days grid
						}

						// create panel for the month label and next/previous
						// controllers
						JPanel p2 = new JPanel(new GridLayout(1, 3));

						// Creates Previous button
						JButton previous = new JButton("<< Previous");
						previous.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ae) {
								month--;
								displayDate();
								

							}
						});// ActionPerformed
						p2.add(previous);

						// Shows current month and year
						p2.add(monthLabel);

						// Creates Next button
						JButton nextMonth = new JButton("Next >>");
						nextMonth.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ae) {
								month++;
								displayDate();
								

							}
						});// ActionPerformed
						p2.add(nextMonth);
						di.add(p1, BorderLayout.CENTER); // Add buttons panel
															// to the
															// JDialog's center
						di.add(p2, BorderLayout.SOUTH); // Add next buttons
														// panel to the JDialog's
														// South

						di.pack(); // JDialog Packs
						// displayDate must run before setVisible, because showing a modal dialog
						// blocks this handler until the dialog is disposed.
						displayDate();
						// Returns when a day button disposes the dialog or the user closes it;
						// either way the code below reads whatever day now holds.
						di.setVisible(true);
				
						dated =	setPickedDate();
						text.setText(dated);
						f.revalidate();
						
						System.out.println("Is It DaTED?? "+dated);
						ok.setEnabled(true);
					}
				});
				ok.addActionListener (new ActionListener()
				{
				public void actionPerformed (ActionEvent ae)
					{
						// Disposes only the small frame; the picked date is already stored in
						// dated.
						f.dispose();
					}
				    }
				  );
				
				repaint();		
			
			}
		});
		
	
		
		// Adding 20 to pageY draws the page 20 pixels lower; down does the opposite, and neither
		// is bounded.
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				pageY += 20;
				repaint();
			}
		});// ActionListener for Up button
		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			
				pageY -= 20;
				repaint();

			}
		});

		hyperLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				add(slides);

				setVisible(true);
				setDefaultCloseOperation(EXIT_ON_CLOSE);
				getContentPane().setBackground(Color.blue);

				System.out.println("HYPER");

			}

		});


		// Sets the flags, moves forward one page unless already on the last, then re-adds slides
		// and repaints.
		next.addActionListener(new ActionListener() {
;
			public void actionPerformed(ActionEvent event) {

				loaded = true;
				preed = false;
				clicked = true;
				pageY = 20;
				// With Pages = 5, paging climbs 0, 1, 2, 3, 4, and further clicks keep it at 4;
				// with Pages = 0 it does not move.
				if (paging < (Pages - 1)) { // As long as pages are not over
											// increase it by 1 - forward

					paging = paging + 1;
				}
				repaint();
				System.out.println("Total Pag " + Pages);

				add(slides);

				setVisible(true);
				setDefaultCloseOperation(EXIT_ON_CLOSE);
				getContentPane().setBackground(Color.gray);

				slides.setLocation(0, 0);
			}

		});

		
		// Writes the page images and Datas.txt, then packages them into a
		// folder through cmd
		secure.addActionListener(new ActionListener() {
			// Works in three stages: it writes page images and Datas.txt in the working directory,
			// runs a cmd script that copies them into the named folder and builds a jar, then
			// waits for the shell to exit.
			public void actionPerformed(ActionEvent event) {

				JOptionPane.showMessageDialog(null,"Note: For the Demo versions only, you need internet connection to secure PDF documents.");
				String folderName = JOptionPane
						.showInputDialog("Enter file name \nSpacebars are not allowed");
				if (folderName == null)
					return;
				// For example, "my doc" becomes "mydoc".
				folderName = folderName.replaceAll(" ", ""); // Remove spaces
															   // from file
															   // Directory
				if (folderName.indexOf('"') >= 0
						|| folderName.indexOf('\r') >= 0
						|| folderName.indexOf('\n') >= 0) {
					JOptionPane.showMessageDialog(null,
							"Quotes and line breaks are not allowed in the file name");
					return;
				}
				// The name is wrapped in double quotes for the shell commands below; quotes and
				// line breaks are rejected above because they would end the quoting or start a new
				// command line on the shell's input.
				String quotedName = "\"" + folderName + "\"";

				repaint();
				int width = 500;
				int height = 300;
				// A 500 x 300 picture of a gradient-filled circle on white; it is saved as
				// borrowed_image.png, packed into the jar and then deleted by the script.
				BufferedImage bi = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D g2 = bi.createGraphics();
				g2.setColor(Color.white);
				g2.fillRect(0, 0, width, height);
				g2.setStroke(new BasicStroke(10.0F));
				g2.setPaint(new GradientPaint(0.0F, 0.0F, Color.green, 50.0F,
						50.0F, Color.yellow, true));
				g2.fill(new Ellipse2D.Float(50.0F, 50.0F, 200.0F, 200.0F));

				// For each page i, images[i] is written to image<i>.png in the working directory,
				// where the script's XCOPY *.png and jar commands pick it up.
				for (int i = 0; i < Pages; i++) {
					File f = new File("image" + i + ".png");
					if (chosen) {
						try {
							ImageIO.write(images[i], "png", f);

						} catch (IOException ex) {
							ex.printStackTrace();

						}

					}
				}

				BufferedWriter writer = null;
				try {

					// The timestamp-named File is only used to print a path; constructing a File
					// does not create it on disk.
					String timeLog = new SimpleDateFormat("yyyyMMdd_HHmmss")
							.format(Calendar.getInstance().getTime());
					File logFile = new File(timeLog);

					// Prints the full path of the timestamp-named file
					System.out.println(logFile.getCanonicalPath());

					// Datas.txt layout is "false", the page count, then the picked date (the text
					// "null" if none was picked), separated by CRLF. The constructor reads these
					// lines into dataLines, so index 1 is the page count and index 2 the date.
					writer = new BufferedWriter(new FileWriter("Datas.txt"));

					writer.write("false");
					writer.write("\r\n" + Pages);
					writer.write("\r\n" + dated);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// If FileWriter failed, writer is still null here, and the resulting
						// NullPointerException is absorbed by the empty catch.
						writer.close();
					} catch (Exception e) {
					}
				}

				try {
					ImageIO.write(bi, "png", new File("borrowed_image.png"));
					// Starts a cmd shell and drives it through its standard input. Its error and
					// output streams are each handed to a SyncPipe on its own thread, together
					// with System.err or System.out.
					String[] command = { "cmd" };
					Process p = Runtime.getRuntime().exec(command);
					new Thread(new SyncPipe(p.getErrorStream(), System.err))
							.start();
					new Thread(new SyncPipe(p.getInputStream(), System.out))
							.start();
					PrintWriter stdin = new PrintWriter(p.getOutputStream());
					// Order matters: the folder is created and the files copied into it, then the
					// jar is built into it from the working directory. Only then are the copies
					// inside the folder and the page images in the working directory deleted.
					stdin.println("MD " + quotedName);
					stdin.println("XCOPY Datas.txt " + quotedName);
					stdin.println("XCOPY MANIFEST.MF " + quotedName);
					stdin.println("XCOPY *.png " + quotedName);
					stdin.println("XCOPY *.class " + quotedName);
					// Packages the manifest, every png, txt and class file, and the images
					// directory from the working directory into securedPDF.jar inside the new
					// folder.
					stdin.println("jar cvfm \""
							+ folderName
							+ "/securedPDF.jar\" MANIFEST.MF *.png *.txt *.class borrowed_image.png images");
					stdin.println("del borrowed_image.png");
					stdin.println("cd " + quotedName);
					stdin.println("del *.class");
					stdin.println("del Datas.txt");
					stdin.println("del MANIFEST.MF");
					for (int i = 0; i < Pages; i++) {
						stdin.println("del *.png"); // you can delete all the
													// png at once without
													// generating an error
					}
					stdin.println("cd ..");
					for (int i = 0; i < Pages; i++) {
						stdin.println("del image" + i + ".png"); // delete every
																	// file one
																	// by one
																	// using the
																	// loop to
																	// avoid
																	// error
					}
					// Closing stdin ends the shell's input, so cmd exits after running the queued
					// commands and waitFor can return.
					stdin.close();
					PrintWriter stdinS = new PrintWriter(p.getOutputStream());
					stdinS.println("");
					stdinS.close();
					// waitFor blocks the event dispatch thread until the shell exits, so the
					// window does not respond meanwhile.
					int returnCode = p.waitFor();
					System.out.println("Return code = " + returnCode);
				} catch (IOException io) {
					// Reached when the image cannot be written or the shell cannot start; the
					// handler returns before the success message.
					JOptionPane.showMessageDialog(null, "The folder could not be created: " + io.getMessage());
					return;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println(Pages);
				JOptionPane.showMessageDialog(null, "Folder Created: "
						+ folderName
						+ "\nInside the main application folder\n\n"
						+ folderName
						+ " folder contains the freshly secured PDF Document");

			}

		});

		pre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				loaded = true;
				pageY = 20;
				loaded = false;
				clicked = false;
				preed = true;
				// On page 0 paging stays 0, so previous never goes below the first page.
				if (paging != 0) {
					paging = paging - 1; // As long as pages are not over
											// increase it by negative 1 -
											// backward

				}
				if (paging == 0) {
					System.out.println(paging);
				}
				repaint();
			}
		});

		// Setting securedState to "True" also makes paint overlay img[0] from then on.
		zoomi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// securedState is set to "True" just above, so only the second branch runs.
				securedState = "True";
				System.out.println("SECC " + securedState);
				if (securedState.equals("false")) {
					openButton.setVisible(false);

				} else if (securedState.equals("True")) {
					openButton.setVisible(true);
					date.setVisible(true);
					repaint();

				}

			}
		});

		String Liner = "\n                                                      LOADING...                                                   \n\n   Loading time is calculated according to the total number of pages  \n";
		jTextAreaLoading = new JTextArea(Liner, 35, 25);

		// The 374 x 84 size holds, but the location is moved right after, based on screenWidth.
		jTextAreaLoading.setBounds(150, 0, 374, 84);
		// screenWidth is set in main before construction; with 1920 the text area sits at x = 760.
		jTextAreaLoading.setLocation(((screenWidth / 2) - 200), 317);

		String Sec = "\n                                                      SCURED...                                                   \n\n  Created NewPDF folder inside the application's main folder, which will contain the secure PDF Document  \n Please don't forget to delete the folder before securing another PDF document";
		textSec = new JTextArea(Sec, 35, 25);

		textSec.setBounds(150, 0, 374, 84);
		textSec.setLocation(20, 317);

	
		// Shows the loading text, lets the user pick a file, renders every page of the chosen PDF
		// into images, reveals the navigation buttons and closes the document; cancelling only
		// updates the status bar.
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
				// opened becomes true after the first open attempt, so the loading text area is
				// added to the frame once.
				if (!opened) {
					add(jTextAreaLoading);
				}				
				jTextAreaLoading.setVisible(true); // Shows the loading message
				repaint();

				chosen = true;
				JFileChooser chooser = new JFileChooser();
				// Multi-selection is enabled, but only getSelectedFile is read below, so one file
				// is opened.
				chooser.setMultiSelectionEnabled(true);

				int option = chooser.showOpenDialog(Alma.this);

				// If a file was chosen
				if (option == JFileChooser.APPROVE_OPTION) {
					filelist = chooser.getSelectedFile() + ""; // Store the
																// path as a
																// a String

					filelist = filelist.replace("\\", "/"); // switch the
															// separator

					statusbar.setText("You chose " + filelist);
					System.out.println(filelist);

					try {
						filelist = filelist.replace("\\", "/");

						chosen = true;
						pre.setVisible(true);
						next.setVisible(true);
						up.setVisible(true);
						down.setVisible(true);
						secure.setVisible(true);
						date.setVisible(true);

						
						// Uses the PDFBox string-path loader; Pages and paging are reset for the
						// new document before any page is rendered.
						doc = PDDocument.load(filelist);
						// If rendering fails partway, Pages keeps the full count while later slots
						// of images still hold pages of an earlier document, or null.
						Pages = doc.getNumberOfPages();
						paging = 0;

						for (int i = 0; i < Pages; i++) {

							PDPage page = (PDPage) doc.getDocumentCatalog()
									.getAllPages().get(i);

							PipedInputStream pis = new PipedInputStream();
							PipedOutputStream pos = new PipedOutputStream(pis);

							// Renders the page as ARGB at zoom dots per inch, so changing zoom
							// changes every page's pixel size.
							BufferedImage bi = page.convertToImage(
									BufferedImage.TYPE_INT_ARGB, zoom);

							ttrue = false;

							images[i] = bi;
						
							if (chosen) {
								add(slides);
								setVisible(true);
								setDefaultCloseOperation(EXIT_ON_CLOSE);
								getContentPane().setBackground(Color.gray);

								slides.setLocation(0, 0);
							}
							
						}

					} catch (Exception ev) {
						ev.printStackTrace();
					} finally {

						// Runs whether loading succeeded or failed; the rendered BufferedImages
						// are separate from the document, so paint can still draw them after
						// close.
						opened = true;

						jTextAreaLoading.setVisible(false);

						if (doc != null) {

							try {
								doc.close();
							} catch (IOException ev) {
								System.out.println("Problem when closing doc: "
										+ ev.getMessage());
							}
						}
					}
				} else { // Selection cancelled
					statusbar.setText("You canceled.");

				}

								
				// Runs on cancel too, in which case it stores the page count of the previous
				// document, or 0.
				dataLines[1] = ""+Pages;
				System.out.println("MYARRRR"+dataLines[1]);
				jTextAreaLoading.setVisible(false);
				repaint();
			}

});
	
		if (text != null) {
			text.setBounds(150, 0, 374, 84);
			text.setLocation(screenWidth -100, 0);
		}
		add(openButton);
		add(date);
		add(pre);
		add(next);
		add(secure);
		add(up);
		add(down);
		add(statusbar);
		add(hyperLink);

		add(thumb);
		add(backg);

		zoomi.setLocation(250, 0);
	
		// With screenWidth 1920, up, down and next sit at x = 1554, previous sits at x = 552, and
		// paint starts the page at x = 610.
		up.setLocation((screenWidth / 2 + 594), 550);
		hyperLink.setLocation(0, 150);
		thumb.setLocation(0, 168);
		backg.setLocation(0, 186);

		down.setLocation((screenWidth / 2 + 594), 650);
		next.setLocation((screenWidth / 2 + 594), 400);
		pre.setLocation((screenWidth / 2 - 408), 400);
		date.setLocation(62, 0);
		openButton.setLocation(0, 0);
		secure.setLocation(114, 0);

		// securedState was set to "false" while reading Datas.txt, so the open button is visible
		// at start.
		if (securedState.equals("false")) {
			openButton.setVisible(true);

		}

		// Navigation, secure and date buttons stay hidden until the open handler shows them after
		// a file is chosen.
		pre.setVisible(false);
		next.setVisible(false);
		up.setVisible(false);
		down.setVisible(false);
		secure.setVisible(false);
		date.setVisible(false);

		hyperLink.setVisible(false);
		thumb.setVisible(false);
		backg.setVisible(false);
		statusbar.setLocation(500, 5);

		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();

		
	}

	/**
	 * Clears the day cells, then writes the day numbers for month and year into the grid starting
	 * under the weekday of the first, and sets the month label and dialog title.
	 */
	public void displayDate() {

		if (dating == true) {
			
			for (int x = 7; x < button.length; x++) // Cleans all the buttons
													// starting the second row
													// - Just the calendar
													// button is cleaned.
				button[x].setText("");

			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
					"MMMM yyyy");

			java.util.Calendar cal = java.util.Calendar.getInstance();// set the
																		// calendar
																		// to
																		// today's
																		// date
																		// and
																		// time
			cal.set(year, month, 1); // Set the year and month, first day

			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the header order.
			int dayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK); // set the
																		// days

			int daysInMonth = cal
					.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);// Get the
																		// number
																		// of
																		// days
																		// in
																		// that
																		// month
			int x = 6 + dayOfWeek; // Calculates the variable

			// If the first falls on a Wednesday, dayOfWeek is 4 and x starts at 10, the Wed column
			// of the first day row. A 31-day month starting on Saturday starts at 13 and ends at
			// 43, inside the 49 cells.
			for (int day = 1; day <= daysInMonth; day++) {

				button[x].setText(day + ""); // Change the text without
												// changing the top buttons
				x++;
			} // for

			monthLabel.setText(sdf.format(cal.getTime()));

			// Changes the JDialog title
			di.setTitle("Date Picker");
		}

	}

	/**
	 * Builds a dd-MM-yyyy string from year, month and day: day "5" with month 2 gives a string
	 * starting "05-03-" followed by the four-digit year. It repaints f, so it must only run while
	 * the date frame exists.
	 */
	public String setPickedDate()
	{
		if (day.equals(""))
			return day; // Nothing is clicked, so nothing is returned!
	
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"dd-MM-yyyy");

		java.util.Calendar cal = Calendar.getInstance();
		// day is only set from day buttons' text, so parseInt sees digits here; the empty case
		// returned above.
		cal.set(year, month, Integer.parseInt(day)); // Set the day
		// Stores the Calendar's toString, not the formatted date; Datas.txt takes its date from
		// dated instead.
		dataLines[2] = cal+""; 
		f.repaint();
		System.out.println("DATED "+dated);
		f.validate();
		return sdf.format(cal.getTime());
	}

	public void paintComponent(Graphics g) {

	}

	public void mouseClicked(MouseEvent event) {

	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {

	}

	public void mouseEntered(MouseEvent event) {
		mousePosition.setText("Mouse entered at [" + event.getX() + ", "
				+ event.getY() + "]");
	}

	public void mouseExited(MouseEvent event) {
		mousePosition.setText("Mouse outside window");
	}

	public void mouseDragged(MouseEvent event) {
		endX = event.getX();
		endY = event.getY();

		mousePosition.setText("Dragged at [" + endX + ", " + endY + "]");
		isNewRect = false;
	}

	public void mouseMoved(MouseEvent event) {
		mousePosition.setText("Moved at [" + event.getX() + ", " + event.getY()
				+ "]");
		// The spinner's wheel listener is added on the first move only.
		if (movingMouse)
			return;
		movingMouse = true;
		spinner.addMouseWheelListener(new MouseWheelListener()
        {
            @Override
            public void mouseWheelMoved(MouseWheelEvent mwe)
            {
                // Block scrolls, such as page-at-a-time wheel settings, are skipped, so only unit
                // scrolls change the spinner.
                if(mwe.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL)
                //ignore block scroll events
                {
                    return;
                }
                                
                int value = (Integer)spinner.getValue();
                // getUnitsToScroll is positive when the wheel turns toward the user, so three
                // units that way lower the spinner value by 3.
                value -= mwe.getUnitsToScroll();
                spinner.setValue(value);
                System.out.println("Secc: 21312432432421");
            }
        });
	}

	private void scrollBarMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		if (evt.getUnitsToScroll() > 0)
			pageY++;
		else
			pageY--;
	}

	private void scrollBarAdjustmentValueChanged(
			AdjustmentEvent evt) {


	}

	/**
	 * Drawing follows super.paint, so the backdrop, page, overlay and watermark are drawn on top
	 * of the frame's components.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		if (opened) {
			// The 950 x 1100 outline and white fill sit at the page's x position and move with
			// pageY.
			g.drawRect(((screenWidth / 2) - 350), pageY, 950, 1100);
			g.setColor(Color.white);
			g.fillRect(((screenWidth / 2) - 350), pageY, 950, 1100);
		}

		g.drawImage(images[paging], ((screenWidth / 2) - 350), pageY, null);
		if (securedState.equals("True")) {
			// Uses a fixed x of 660, not derived from screenWidth as the page's x is.
			g.drawImage(img[0], 660, pageY, null);

		}

		// The watermark is drawn at y = 0, independent of pageY, so it stays fixed while the page
		// scrolls.
		g.drawImage(waterMark, ((screenWidth / 2) - 350), 0, null);


	}

	public static void main(String[] args) {

		GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice();
		int height = gd.getDisplayMode().getHeight();
		// screenWidth must be set before the constructor runs, since the constructor and paint
		// position components from it.
		screenWidth = gd.getDisplayMode().getWidth();

		// The frame is built and shown inside the constructor; setSize then stretches it to the
		// whole display mode.
		Alma frame = new Alma("buiud Secure PDF 2013");
		frame.setSize(screenWidth, height);

		frame.openButton.requestFocusInWindow();

	}

	/**
	 * Registered on the spinner in the constructor, it only prints.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		System.out.println("Secc:assagisi");
	}

}
