import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class View extends JPanel{
	//declaring various variables
	public BufferedImage anImage[];
	public int paging = 1;
	public BufferedImage water;
	public BufferedImage expiredImg;
	public int totPages = 0;
	public InputStream in;
	public String text;
	public  String str;
	public Date expiryDate;
	public  int pageY = 20;
	public JTextArea jTextArea;
	public static int x, y;
	public static JFrame frame;
	public int wid;
	public boolean expired;
	public boolean prnt;
	public static BufferedImage blackOverlay;
	public Date date;
	//defining the View class along with its methods
	//constructor for view class
	public View() throws FileNotFoundException
	{	
		//setting layout
		setLayout(null);
		//setting next and previous buttons
		JButton next = new JButton(">");
		JButton pre = new JButton("<");
		
		JButton up = new JButton("");
		JButton down = new JButton("");	
		pre.setBounds(100, 0, 50, 30);
		next.setBounds(150, 0, 50, 30);
		down.setBounds(100, 0, 50, 30);
		up.setBounds(150, 0, 50, 30);
		try {			
			up.setIcon(new ImageIcon(ImageIO.read(this.getClass().getResourceAsStream("up.png"))));
			down.setIcon(new ImageIcon(ImageIO.read(this.getClass().getResourceAsStream("down.png"))));			
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// These calls replace the positions given by setBounds and keep the sizes. The arrow
		// buttons sit at the right edge, with down drawn below up.
		next.setLocation(850, 0);
		pre.setLocation(700, 0);
		up.setLocation(1194, 550);
		down.setLocation(1194, 650);
		
		repaint();
		add(pre);
		add(next);
		add(down);
		add(up);
		repaint();		
		//try getting water mark and image for expired pdf
		try {
			water = ImageIO.read(new URL(System.getProperty("watermark.url", "http://www.watermark-host.example/waterMark.png")));
			expiredImg = ImageIO.read(this.getClass().getResourceAsStream("expImg.png"));
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		/*******************************************************************************************/
		//try getting expiry date from DATA file
			in = this.getClass().getResourceAsStream("Datas.txt");		
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			// Datas.txt is read line by line: the second line holds the page count and the third
			// holds the expiry date as dd-MM-yyyy, or the literal text "null" for no expiry.
			String[] dataLines = new String[3];
			try {
				for (int j = 0; j < dataLines.length; j++)
				    dataLines[j] = br.readLine();
				in.close();		
				totPages = Integer.parseInt(dataLines[1]);	
				
				//reading expiry date
				try {
					// When the third line is "null", expiryDate stays null. The expiry check below
					// repeats the same check, so date.after is never called with a null date.
					if(!"null".equals(dataLines[2]))
					{		
						expiryDate=new SimpleDateFormat("dd-MM-yyyy").parse(dataLines[2]);
					}
					System.out.println("Expiring on: " + expiryDate);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}	
			anImage = new BufferedImage[totPages];
			repaint();
		} catch (IOException e) {
			e.printStackTrace();
		}
	//comparing expiry date with todays date
		Calendar calendar = Calendar.getInstance();
	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	    try 
	    {
	        System.out.println("Today: " + dateFormat.format(calendar.getTime()));
	        date = calendar.getTime();
	        // The document counts as expired only once today is strictly after the expiry date, so
	        // the expiry day itself still shows pages.
	        if(!"null".equals(dataLines[2]) && date.after(expiryDate))
				expired = true;
	    } 
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }   
	  //if the file has not expired
	if(!expired)
	{
	next.setVisible(true);
	pre.setVisible(true);
	
	down.setVisible(true);
	up.setVisible(true);					
	}
	/**********************************************************************************************/
	//creating the manifest inputstream
	try {
		in = new FileInputStream("MANIFEST.MF");
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	}
	//adding a jtextarea to the panel and setting its properties
	jTextArea = new JTextArea(""+paging,35,20);
	// setBounds fixes the 16x20 size, and setLocation then moves the field between the two page
	// buttons.
	jTextArea.setBounds(150, 0, 16, 20);
	jTextArea.setLocation(786, 7);
	// The page field is added only for a document that has not expired.
	if(!expired)
	{
	add(jTextArea);	
	}	

	
	//creating a black overlay image on any key press in the frame
	frame.addKeyListener(new KeyAdapter() {			
		@Override
		public void keyPressed(KeyEvent ek) 
		{
			ek.getKeyCode();
			// The overlay is 1400x1030. paintComponent draws this overlay on top of the current
			// page.
			blackOverlay = new BufferedImage(1400, 1030, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = blackOverlay.createGraphics();
			g2.setColor(Color.black);
			g2.fillRect(0, 0, 1400, 1030);
			g2.drawRect(0, 0, 1400, 1030);
		}
	});	
	//changing the page based on the value entered in text area
	jTextArea.addKeyListener(new KeyAdapter() {			
		@Override
		public void keyPressed(KeyEvent e) 
		{
			int key = e.getKeyCode();
			if(key == KeyEvent.VK_PRINTSCREEN)
			{
				System.out.println("LAAAAA");
			}
			if (key == KeyEvent.VK_ENTER) {
				System.out.println("ENTER pressed");
				e.consume();			
				str = (jTextArea.getText());
				System.out.println(str);
				// A number above totPages or below 1 is rejected with a dialog and the current page
				// is kept. Any other number becomes the page.
				if(Integer.parseInt(str) > totPages)
				{
					JOptionPane.showMessageDialog(null, Integer.parseInt(str)+" exceeds the total number of pages. Total number of pages are "+totPages);
				}
				else if(Integer.parseInt(str) < 1)
				{
					JOptionPane.showMessageDialog(null, "Page numbers start at 1");
				}
				else
				paging = (Integer.parseInt(str));
				System.out.println(paging);
				repaint();
			}			
		}
	});	
	//loading initial pdf pages
	try {
		// Pages are loaded from image0.png to image(totPages-1).png. An IOException stops the
		// loop, and the remaining entries stay null.
		for (int i = 0; i < totPages; i++) {
			anImage[i] = ImageIO.read(this.getClass().getResourceAsStream("image"+i+".png"));			
		}
	} catch (IOException e) {
		e.printStackTrace();
		}
	//waiting until the first page has a known size
	while ((anImage[0].getWidth(null) == -1 && anImage[0].getHeight(null) == -1));
	{
	}	
	// The preferred size is taken from the first page, so every page is expected to fit that size.
	setPreferredSize(new Dimension(anImage[0].getWidth(null), anImage[0].getHeight(null)));	
	//button presses behaviour
	up.addActionListener(new ActionListener() {				
		@Override
		public void actionPerformed(ActionEvent ne) {			
				// pageY is the vertical drawing offset of the page. Each press moves it by 20 pixels.
				pageY = pageY-20;
			repaint();
		}
	});	
	down.addActionListener(new ActionListener() {				
		@Override
		public void actionPerformed(ActionEvent ne) {			
				pageY = pageY+20;
				repaint();
		}
	});	
	next.addActionListener(new ActionListener() {				
		@Override
		public void actionPerformed(ActionEvent ne) {
			// The page only advances while it is below totPages, and the scroll offset is reset
			// only when it actually advances.
			if(paging != totPages)
			{
				pageY = 20;
				paging++;
			}			
			repaint();
			setVisible(true);
			jTextArea.setText(""+paging);
		}
	});	
	pre.addActionListener(new ActionListener() {			
		@Override
		public void actionPerformed(ActionEvent ne) {
			// The page never goes below 1, but pageY is reset to 20 even when it does not move.
			if(paging != 1)
			paging--;
			pageY = 20;
			jTextArea.setText(""+paging);
			repaint();		
		}
	});			
	System.out.println("TPOLAM"+totPages);	
	}
	//***********Center Window Method**********/
	public static void centreWindow(java.awt.Window frame) {		
	    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
	    // This also overwrites the static x and y that paintComponent uses for centring.
	    x = (int) ((dimension.getWidth() - frame.getWidth()) / 2);
	    y = (int) ((dimension.getHeight() - frame.getHeight()) / 2);
	    frame.setLocation(x, y);
	}
	/***********Center Window End**********/
	//*********painting component**********/
	@Override
	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);

		if(!expired)
		{
			// paging is 1-based, while anImage is 0-based.
			g.drawImage(anImage[paging-1], x/2-350, pageY, null);	
		}
		g.drawImage(blackOverlay, x/2-350, pageY, null);	
		repaint();		
		if(expired)
		{
			g.drawImage(expiredImg, x/2-350, pageY, null);
		}
		// This draws a 30-pixel strip behind the top button row. It is drawn after the page, so it
		// covers the page there.
		g.fillRect(0,0,x+400,30);
				g.setColor(Color.black);
				g.drawRect(0, 0, x+400, 30);
		g.drawImage(water,x/2+20,400,null);
		repaint();		
	}	
	public static void main(String args[])
	{
		//getting dimensions of the screen to which the window is to be maximized
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();		
		// The frame must exist before View is constructed, because the constructor attaches a key
		// listener to this static frame.
		frame = new JFrame("Secured PDF");
		//adding view to the jframe
		try {
			frame.add(new View());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}			
		frame.setSize(dim);
		//setting the default close operation for the window
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		//getting the dimensions of the window
		x = frame.getWidth();
		// The static x is the frame width. paintComponent draws pages at x/2-350, so for a width
		// of 1920 the pages start at 610.
		y = frame.getHeight();
		//setting the location of the window
		frame.setLocationRelativeTo(null);
		//setting the frame visible
		frame.getContentPane().getSize();
		System.out.println(dim);
		frame.setVisible(true);
	}
}
//END OF THE CLASS
