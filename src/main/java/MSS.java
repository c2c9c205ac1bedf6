/*
 * Starts one slide-show thread for each screen, numbering screens from 1 so that each reads its
 * own directory.
 */
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

class MSS {

    public static void main(String[] args) {
	GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	int idx = 1;
	for (GraphicsDevice screen:gs) {
	    new NewThread(screen, idx++);
	}
    }
}
