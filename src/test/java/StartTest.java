import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game as the phone starts it: the intro, its sound prompt and the first rank.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@Test
	public void a_soundPromptIgnoresEarlyKeysAndTurnsMusicOffOnRightSoftKey() throws Exception {
		MyGameCanvas canvas = Phone.start();
		assertEquals(MyGameCanvas.ST_LOGO, MyGameCanvas.gameStatus);
		canvas.keyPressed(-5);
		assertTrue(Extra.showGameLogo);
		for (int i = 0; i < 40 && Extra.showGameLogo; i++)
			Phone.frames(1);
		assertTrue(Extra.showSoundAsk);
		Phone.frames(2);
		canvas.keyPressed(-5);
		assertTrue(Extra.showSoundAsk);
		assertFalse(MyGameCanvas.isSound);

		Phone.frames(9);
		canvas.keyPressed(-7);
		assertFalse(Extra.showSoundAsk);
		assertTrue(Extra.showLogoEffect);
		assertFalse(MyGameCanvas.isSound);
	}

	@Test
	public void b_introEndsInRank0WithItsTilesAndTheRoleOnTheGround() throws Exception {
		for (int i = 0; i < 100 && MyGameCanvas.gameStatus != MyGameCanvas.ST_PLAY; i++)
			Phone.frames(1);
		assertEquals(MyGameCanvas.ST_PLAY, MyGameCanvas.gameStatus);
		assertEquals(0, GameEngine.gameRank);
		assertNotNull(Tools.getImageFromGroup(100));
		Phone.frames(5);
		GameRole role = Phone.canvas.engine.role;
		assertEquals(336, role.y);
		assertEquals(GameInterface.STATUS_STOP, role.curStatus);
		assertEquals(0, Tools.max_obj);
	}

	/**
	 * Levels 600, 600, 599 queued in that order over one map point: the 599 one is drawn first and
	 * the later 600 one last, at the point's place on the screen. A byte clip rect reads 130 as 130.
	 */
	@Test
	public void c_queueDrawsInLevelOrderEqualLevelsInQueueOrderAndEmpties() throws Exception {
		Phone.play(0);
		int x = GameMap.setOffX + 100, y = GameMap.setOffY + 100;
		Tools.addObject(Tools.TYPE_RECT, x, y, 10, 10, true, Tools.TOP, 0x0000ff, 600);
		Tools.addObject(Tools.TYPE_RECT, x, y, 10, 10, true, Tools.TOP, 0xff0000, 600);
		Tools.addObject(Tools.TYPE_RECT, x, y, 20, 20, true, Tools.TOP, 0x00ff00, 599);
		Tools.addObject(Tools.IMG_BG1_1, x, y + 50, new byte[] { (byte) 130, 0, (byte) 130, 10 }, Tools.TOP, Tools.TRANS_NONE, 600);
		Phone.frames(1);
		int[] px = new int[2];
		Phone.screen.getRGB(px, 0, 2, 105, 105, 2, 1);
		assertEquals(0xff0000, px[0] & 0xffffff);
		Phone.screen.getRGB(px, 0, 1, 115, 115, 1, 1);
		assertEquals(0x00ff00, px[0] & 0xffffff);
		Phone.screen.getRGB(px, 0, 1, 209, 155, 1, 1);
		assertEquals(0x28285a, px[0] & 0xffffff);
		assertEquals(0, Tools.max_obj);
	}
}
