import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game on the phone as the phone starts it, waits for its first frames, then pauses
 * it as the phone would, so that a test steps the frames itself.
 */
class Phone {
	static GameMIDlet midlet;
	static MyGameCanvas canvas;
	static Image screen;

	static MyGameCanvas start() throws Exception {
		if (canvas != null)
			return canvas;
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--rms", "memory",
				"--appclassloader", "system", "GameMIDlet" });
		midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		for (int i = 0; i < 1000 && MyGameCanvas.gameTime < 2; i++)
			Thread.sleep(5);
		if (MyGameCanvas.gameTime < 2)
			throw new AssertionError("the canvas paints no frames");
		Thread thread = canvas.thread;
		midlet.pauseApp();
		thread.join();
		screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
		return canvas;
	}

	static Player[] players() throws Exception {
		Field players = SoundPlayerUtil.class.getDeclaredField("sndPlayers");
		players.setAccessible(true);
		return (Player[]) players.get(null);
	}

	static Player track(int i) throws Exception {
		return players()[i];
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			canvas.paint(screen.getGraphics());
	}

	/**
	 * Loads a rank through state 34, as the game does at a rank's start.
	 */
	static GameEngine play(int rank) throws Exception {
		start();
		GameEngine.gameRank = rank;
		MyGameCanvas.setST(MyGameCanvas.ST_LOAD);
		frames(1);
		return canvas.engine;
	}
}
