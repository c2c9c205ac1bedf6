import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JFrame;

// Test helper: starts MSS as a user does and, once every screen's window shows, prints each window's
// size beside its screen's; given "close", it then closes the first window as a window manager does.
class ShowProbe {

    public static void main(String[] args) throws Exception {
	MSS.main(new String[0]);
	int screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
	while (Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).count() < screens) {
	    Thread.sleep(100);
	}
	for (Frame f : Frame.getFrames()) {
	    GraphicsConfiguration gc = f.getGraphicsConfiguration();
	    System.out.println("window " + ((JFrame) f).getContentPane().getComponent(0).getSize()
			       + " on " + gc.getBounds().getSize() + " " + gc.getDevice().getIDstring());
	}
	if (args.length > 0) {
	    Frame f = Frame.getFrames()[0];
	    f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
	    System.exit(2);
	}
    }
}
