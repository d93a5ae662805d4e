/*
 * Waits until the sound prompt has shown for more than 20 index counts, at most 100 frames, then
 * answers it with -6. Track 4 starts at once and has given way to track 0 by the time play begins.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundOnTest {

	@Test
	public void leftSoftKeyAtThePromptPlaysTrack4ThenTrack0AfterTheIntro() throws Exception {
		MyGameCanvas canvas = Phone.start();
		for (int i = 0; i < 100 && !(Extra.showSoundAsk && MyGameCanvas.index > 20); i++)
			Phone.frames(1);
		Phone.players()[2] = null; // a track that failed to load is skipped
		canvas.keyPressed(-6);
		assertTrue(MyGameCanvas.isSound);
		assertEquals(Player.STARTED, Phone.track(4).getState());
		for (int i = 0; i < 100 && MyGameCanvas.gameStatus != MyGameCanvas.ST_PLAY; i++)
			Phone.frames(1);
		assertEquals(Player.STARTED, Phone.track(0).getState());
		assertFalse(Phone.track(4).getState() == Player.STARTED);
	}
}
