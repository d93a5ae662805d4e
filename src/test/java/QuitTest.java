/*
 * Three presses of key -7 go from play to the first dialog, then the second, then quit. The empty
 * track 2 slot shows that quitting gets past a track that never loaded, and track 0 ends closed.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	@Test
	public void rightSoftKeyOfTheSecondDialogQuits() throws Exception {
		Phone.play(0);
		Phone.players()[2] = null; // a track that failed to load
		Phone.canvas.keyPressed(-7);
		Phone.canvas.keyPressed(-7);
		Phone.canvas.keyPressed(-7);
		assertEquals(Player.CLOSED, Phone.track(0).getState());
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
