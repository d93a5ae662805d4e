import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: the phone calls startApp, which shows the game's canvas and starts its frames.
 */
public class GameMIDlet extends MIDlet {

	MyGameCanvas canvas;

	protected void startApp() {
		if (canvas == null)
			canvas = new MyGameCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);
		canvas.start();
	}

	protected void pauseApp() {
		canvas.thread = null;
	}

	protected void destroyApp(boolean unconditional) {
		SoundPlayerUtil.quit();
	}
}
