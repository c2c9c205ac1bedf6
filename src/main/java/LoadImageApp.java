/*
 * Runs a slide show of every file in one directory on a component sized to a screen. The
 * constructor lists the directory, loads the first file and starts a Swing timer. Each tick loads
 * the next file and repaints. Each load scales the image to fit the screen width and the screen
 * height less 50 pixels, keeping its aspect ratio, and stores the horizontal offset that paint
 * uses. After the last file the timer waits one more interval and ends the process.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.Timer;

class LoadImageApp extends Component {

    BufferedImage img;
    Dimension dim;
    float  w_r, h_r;
    int    w_init, h_init;
    int    ww,hh;
    int    idx;
    int    interval;
    Toolkit toolkit;
    String [] showlist;
    String directory;
    
    public void paint(Graphics g) {
	g.drawImage(img, w_init, 0, null);
    }

    public LoadImageApp(JFrame f, String d, int i, Dimension D)	{
	directory = d;
	interval  = i;
	dim       = D;

	getShowList();
	idx  = 0;
	System.out.println(showlist[idx]);
	// The post-increment leaves idx at 1, so the timer's first tick shows the second file.
	LoadImage(showlist[idx++]);

	new Timer(interval, new TimerListener()).start();
    }

    class TimerListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
	// The files are shown in the order that File.list returned them.
	if (idx < showlist.length) {
	    LoadImage(showlist[idx]);
	    idx++;
	    repaint();
	}
	else {
	    try {
		// This blocks the event thread so that the last slide stays up for one more interval
		// before exit.
		Thread.sleep(interval);
	    } catch (InterruptedException ie) {
	    }
	    System.exit(0);
	}
    }
    }

    public void LoadImage(String s) {
	try {
	    String file = directory.concat("/").concat(s);
	    img = ImageIO.read(new File(file));
	    // not a readable image file
	    if (img == null) {
		return;
	    }

	    // The larger of the two ratios decides the scale. For example, 4000x3000 on 1920x1080
	    // gives 2.08 and 2.91, so both sides are divided by 2.91, giving 1373x1030 and an offset
	    // of (1920-1373)/2 = 273.
	    w_r = (float) img.getWidth() / dim.width;
	    h_r = (float) img.getHeight() / (dim.height-50);
	    if (w_r > h_r)	{
		h_r = img.getHeight() / w_r;
		w_r = img.getWidth() / w_r;
	    }
	    else {
		w_r = img.getWidth() / h_r;
		h_r = img.getHeight() / h_r;
	    }
			
	    ww = (int) w_r;
	    hh = (int) h_r;
	    w_init = (dim.width-ww) / 2;
	    h_init = (dim.height-hh) / 2;
	    img = resize(img, ww, hh);
	} catch(IOException e) {	
	}
    }

    public void getShowList() {
	File dir = new File(directory);
	showlist = dir.list();
	// File.list gives null when the path is not a readable directory, so both cases end with
	// status 1.
	if (showlist == null || showlist.length == 0)  {
	    System.out.println("Empty SlideShow List\n"+"Exit!!");
	    System.exit(1);
	}
    }
    

    public Dimension getPreferredSize() {
	return dim;
    }

    public BufferedImage resize(BufferedImage img, int nw, int nh) {

	int w = img.getWidth();
	int h = img.getHeight();
	// The whole source is drawn into an ARGB buffer of the new size, and bilinear interpolation
	// smooths the scaling.
	BufferedImage dimg = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g = dimg.createGraphics();
	
	g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	g.drawImage(img, 0, 0, nw, nh, 0, 0, w, h, null);
	g.dispose();

	return dimg;
    } 	


}
