/*
 * Each instance starts a thread that builds a frame on its screen's first configuration, sized to
 * that screen's bounds, and fills it with a slide show of ./s plus the screen number.
 */
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ColorModel;

import javax.swing.JFrame;

class NewThread implements Runnable {
    Thread t;
    GraphicsDevice gs;
    int idx;
    int interval = 2;   //seconds
    String directory;

    NewThread(GraphicsDevice Gs, int i) {
	gs = Gs;
	idx = i;
	t = new Thread(this, "Demo Thread");
	t.start();
    }

    public void run() {
	GraphicsConfiguration[] gc = gs.getConfigurations();
	Rectangle r = gc[0].getBounds();
	ColorModel cm = gc[0].getColorModel();
	JFrame f = new JFrame(gc[0]);
	// For example, screen 2 reads ./s2.
	directory = "./s"+Integer.toString(idx);
	// The interval is given in seconds, and the Swing timer needs milliseconds.
	interval *= 1000;   //ms for actionPerformed
	System.out.println(""+r.getX()+","+ r.getY()+" "+
			   r.getWidth()+"x"+r.getHeight()+" "
			   +cm+" dir:"+directory);
	int width  = (int) r.getWidth();
	int height = (int) r.getHeight();
	Dimension dim = new Dimension(width, height);

	// Closing any one frame exits the process, which stops the slide shows on all screens.
	f.addWindowListener( new WindowAdapter() {
	public void windowClosing(WindowEvent we) {
	    System.exit(0);
	}
	});
	f.add(new LoadImageApp(f, directory, interval, dim));
	
	f.pack();
	f.setVisible(true);
    }

}
