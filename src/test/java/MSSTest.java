import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MSSTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    int screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;

    // A working folder with s1 ... sN, one for each screen, each holding the named files: a .png is a
    // red 40x30 image, anything else is text.
    File folders(String... names) throws IOException {
	File dir = tmp.newFolder();
	for (int i = 1; i <= screens; i++) {
	    File s = new File(dir, "s" + i);
	    s.mkdir();
	    for (String n : names) {
		if (n.endsWith(".png"))
		    ImageIO.write(red(40, 30), "png", new File(s, n));
		else
		    Files.writeString(new File(s, n).toPath(), "not an image");
	    }
	}
	return dir;
    }

    static BufferedImage red(int w, int h) {
	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.setColor(Color.RED);
	g.fillRect(0, 0, w, h);
	return img;
    }

    // Runs a main class in a child JVM in dir, as a user starts MSS there; checks its exit code and
    // gives back what it printed.
    static String run(File dir, int exit, String... mainAndArgs) throws Exception {
	List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
						   "-cp", System.getProperty("java.class.path")));
	cmd.addAll(List.of(mainAndArgs));
	File log = new File(dir, "log");
	Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
	boolean ended = p.waitFor(60, TimeUnit.SECONDS);
	p.destroyForcibly();
	String out = Files.readString(log.toPath());
	assertTrue(out, ended);
	assertEquals(out, exit, p.exitValue());
	return out;
    }

    // One window per screen, each the size of its screen, and for each screen its line and the
    // name of its first file.
    @Test
    public void startOpensAScreenSizedWindowOnEachScreen() throws Exception {
	String out = run(folders("first.png"), 0, "ShowProbe");
	assertEquals(out, screens, count(out, "window (\\S+) on \\1 (\\S+)"));
	assertEquals(out, screens, count(out, "(?m)^[\\d.]+,[\\d.]+ [\\d.]+x[\\d.]+ .* dir:\\./(s\\d+)$"));
	assertEquals(out, screens, out.lines().filter("first.png"::equals).count());
    }

    // How many different texts the last group of regex finds in out.
    static long count(String out, String regex) {
	return Pattern.compile(regex).matcher(out).results().map(r -> r.group(r.groupCount())).distinct().count();
    }

    // A 4000x3000 image on a 1280x720 screen becomes 893x670, drawn at the top, centred across; a
    // wide one takes the whole width; a file that is not an image gives an empty turn.
    @Test
    public void showScalesEachImageToFitAndCentresIt() throws Exception {
	File dir = tmp.newFolder();
	ImageIO.write(red(4000, 3000), "png", new File(dir, "big.png"));
	LoadImageApp app = new LoadImageApp(null, dir.getPath(), 600000, new Dimension(1280, 720));
	BufferedImage screen = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
	app.paint(screen.getGraphics());
	int red = Color.RED.getRGB(), black = Color.BLACK.getRGB();
	assertEquals(red, screen.getRGB(193, 0));
	assertEquals(red, screen.getRGB(193 + 892, 669));
	assertEquals(black, screen.getRGB(192, 0));
	assertEquals(black, screen.getRGB(193 + 893, 0));
	assertEquals(black, screen.getRGB(193, 670));

	ImageIO.write(red(4000, 1000), "png", new File(dir, "wide.png"));
	app.LoadImage("wide.png");
	assertEquals(new Dimension(1280, 320), new Dimension(app.img.getWidth(), app.img.getHeight()));
	Files.writeString(new File(dir, "notes.txt").toPath(), "not an image");
	app.LoadImage("notes.txt");
	assertNull(app.img);
    }

    // A 2-colour palette image keeps its colour once it is scaled, and so does a 16-bit
    // one, which the decoder gives with a custom image type.
    @Test
    public void anyImageTypeKeepsItsColour() throws Exception {
	File dir = tmp.newFolder();
	byte[] rb = { (byte) 128, -1 }, g = { 0, -1 };
	ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(1, 2, rb, g, rb)),
		      "png", new File(dir, "purple.png"));
	LoadImageApp app = new LoadImageApp(null, dir.getPath(), 600000, new Dimension(800, 600));
	assertEquals(new Color(128, 0, 128).getRGB(), app.img.getRGB(400, 266));

	ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
						Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
	BufferedImage deep = new BufferedImage(cm, cm.createCompatibleWritableRaster(300, 200), false, null);
	deep.getGraphics().drawImage(red(300, 200), 0, 0, null);
	ImageIO.write(deep, "png", new File(dir, "deep.png"));
	app.LoadImage("deep.png");
	assertEquals(Color.RED.getRGB(), app.img.getRGB(400, 266));
    }

    // Each screen shows its files in turn, 2 seconds each, a text file too, and after the last one
    // more interval; then the program ends with 0.
    @Test
    public void endExitsWithZeroAfterTheLastFile() throws Exception {
	long start = System.nanoTime();
	String out = run(folders("a.png", "b.txt"), 0, "MSS");
	assertTrue(out, System.nanoTime() - start >= 6_000_000_000L);
    }

    // An empty or a missing folder ends the program with 1.
    @Test
    public void emptyOrMissingFolderExitsWithOne() throws Exception {
	for (File dir : new File[] { folders(), tmp.newFolder() })
	    assertTrue(run(dir, 1, "MSS").contains("Empty SlideShow List\nExit!!"));
    }

    // Closing a screen's window ends the program with 0.
    @Test
    public void closingAWindowExitsWithZero() throws Exception {
	run(folders("a.png"), 0, "ShowProbe", "close");
    }
}
