/*
 * Walks the exit dialogs along each key path, back to play, forward and back again, and ends with
 * the platform request and quit. The emulator reports the request as a message, which a listener
 * catches; the test then checks that track 0 is closed and that the MIDlet is no longer the
 * current one.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import javax.microedition.media.Player;

public class ExitTest {

	String request;

	@Test
	public void dialogsGoBackAndForthThenTheChannelIsRequestedAndTheGameQuits() throws Exception {
		Phone.play(0);
		MyGameCanvas canvas = Phone.canvas;
		canvas.keyPressed(-7);
		assertEquals(MyGameCanvas.ST_CLOSE_0, MyGameCanvas.gameStatus);
		// A frame between presses draws the dialog; the state itself has already changed on the
		// press.
		Phone.frames(1);
		canvas.keyPressed(-6);
		assertEquals(MyGameCanvas.ST_PLAY, MyGameCanvas.gameStatus);
		canvas.keyPressed(-7);
		canvas.keyPressed(-7);
		assertEquals(MyGameCanvas.ST_CLOSE_1, MyGameCanvas.gameStatus);
		Phone.frames(1);
		canvas.keyPressed(-6);
		assertEquals(MyGameCanvas.ST_CLOSE_2, MyGameCanvas.gameStatus);
		Phone.frames(1);
		canvas.keyPressed(-7);
		assertEquals(MyGameCanvas.ST_CLOSE_1, MyGameCanvas.gameStatus);
		// Leaves the second dialog for the third again.
		canvas.keyPressed(-6);

		// Registered before the last press, which makes the request.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				request = text;
			}
		});
		canvas.keyPressed(-6);
		// Polls for up to about 2 s, since the message may arrive on another thread.
		for (int i = 0; i < 200 && request == null; i++)
			Thread.sleep(10);
		assertTrue(request, request.endsWith("games.example"));
		assertEquals(Player.CLOSED, Phone.track(0).getState());
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
