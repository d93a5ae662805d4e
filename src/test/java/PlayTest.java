/*
 * Plays ranks through real key codes and Phone.frames, so each check goes through the same
 * keyPressed, run and paint calls as the phone. Expected numbers come from the ranks' map files,
 * with 24-px tiles and rank 0's ground at y 336. Phone.play reloads the rank and resets the role,
 * but held keys stay held until released.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Each rank's play, through the keys and the frames of the real game.
 */
public class PlayTest {

	static void press(int action) {
		// getKeyCode turns the game action into a device key, so keyPressed maps it back through
		// getGameAction.
		Phone.canvas.keyPressed(Phone.canvas.getKeyCode(action));
	}

	static void release(int action) {
		Phone.canvas.keyReleased(Phone.canvas.getKeyCode(action));
	}

	@Test
	public void walkingStopsAtAWallTileAJumpClimbsItAndTheRoleFallsOffALedgeEdge() throws Exception {
		GameRole role = Phone.play(0).role;
		press(Canvas.RIGHT);
		Phone.frames(100);
		// walk refuses a whole step rather than part of one, so the role stops up to speed - 1 px
		// short of the wall at column 22: 22 * 24 - 40 = 488.
		assertEquals(22 * 24 - role.w, role.x, role.speed - 1);
		assertEquals(336, role.y);
		press(Canvas.UP);
		Phone.frames(30);
		// land snaps the feet to a tile row, so the height is a multiple of 24.
		assertTrue(role.y < 336 && role.y % 24 == 0);
		// Set on a ledge with the right key still held, the role walks off its edge and falls to
		// the ground.
		role.x = 660;
		role.y = 168;
		Phone.frames(10);
		release(Canvas.RIGHT);
		Phone.frames(20);
		assertTrue(role.x > 696);
		assertEquals(336, role.y);
	}

	@Test
	public void aSpikeHurtsOncePerHurtPause() throws Exception {
		GameRole role = Phone.play(7).role;
		role.x = 360;
		Phone.frames(36);
		assertEquals(90, role.hp);
		Phone.frames(36);
		assertEquals(80, role.hp);
	}

	@Test
	public void beltsCarryTheRoleTheWayTheirColumn3Says() throws Exception {
		GameRole role = Phone.play(7).role;
		role.x = 700;
		Phone.frames(10);
		// A belt moves the role 2 px a frame, so 10 frames give 700 + 20 = 720 on one belt and 880
		// - 20 = 860 on the other.
		assertEquals(720, role.x);
		role.x = 880;
		Phone.frames(10);
		assertEquals(860, role.x);
	}

	@Test
	public void aPlatformOfRank5StartsAndLiftsTheRoleThatJumpsOnIt() throws Exception {
		GameEngine engine = Phone.play(5);
		GameRole role = engine.role;
		role.x = 80;
		press(Canvas.UP);
		Phone.frames(40);
		short[] platform = engine.map.trapData[0];
		assertEquals(1, platform[6]);
		assertTrue(platform[1] < 1248 - 40);
		// The role's feet ride 20 px above the platform's y in column 1, within 4 px.
		assertEquals(platform[1] - 20, role.y, 4);
	}

	@Test
	public void theRopeHandleOfRank0SlidesTheRoleToTheRopesFoot() throws Exception {
		GameRole role = Phone.play(0).role;
		role.x = 660;
		role.y = 168;
		press(Canvas.RIGHT);
		press(Canvas.UP);
		Phone.frames(6);
		assertEquals(GameInterface.STATUS_HUAGAN, role.curStatus);
		release(Canvas.RIGHT);
		Phone.frames(30);
		assertEquals(720 - 30 - 20 * 12, role.x);
		assertEquals(336, role.y);
	}

	@Test
	public void anObstacleOfRank1Costs1HpOnceTheRoleRidesOnAndJumpsTheNext() throws Exception {
		GameEngine engine = Phone.play(1);
		Phone.frames(30);
		assertEquals(99, engine.role.hp);
		// Rank 1 adds 10 to x every frame whatever keys are held, so 30 frames give 10 + 300.
		assertEquals(10 + 30 * 10, engine.role.x);
		assertTrue(engine.map.trapData[0][3] != 0);
		Phone.frames(170);
		press(Canvas.UP);
		Phone.frames(30);
		assertEquals(99, engine.role.hp);
		assertEquals(0, engine.map.trapData[1][3]);
	}

	@Test
	public void theRoleStandsOnARank10LedgeWhileTheLedgesFall() throws Exception {
		GameEngine engine = Phone.play(10);
		Phone.frames(20);
		short[][] ledges = engine.map.trapData;
		// Over 20 frames ledge 0 has fallen 2 px a frame and ledge 10 1 px a frame.
		assertEquals(3282 + 2 * 20, ledges[0][1]);
		assertEquals(3475 + 20, ledges[10][1]);
		assertEquals(ledges[10][1] - 30, engine.role.y, 1);
	}

	@Test
	public void theEndOfARankLoadsTheNextAndRank10sTopLoadsRank0() throws Exception {
		GameRole role = Phone.play(0).role;
		// 60 * 24 - 40 - 1 = 1399; one step right reaches the end, run moves the rank on, and the
		// second frame loads rank 1.
		role.x = 60 * 24 - role.w - 1;
		press(Canvas.RIGHT);
		Phone.frames(2);
		release(Canvas.RIGHT);
		assertEquals(1, GameEngine.gameRank);
		assertEquals(500, GameMap.mapSize[0]);

		role = Phone.play(10).role;
		// Rank 10 ends once y is below the role's height of 60; (10 + 1) % 11 wraps to rank 0.
		role.y = 50;
		Phone.frames(2);
		assertEquals(0, GameEngine.gameRank);
	}

	@Test
	public void deathOrFallingBelowRank10sScreenReloadsTheRank() throws Exception {
		GameRole role = Phone.play(7).role;
		role.x = 360;
		role.hp = 1;
		// With 1 hp the spike kills the role within 32 frames; the next frame loads the same rank
		// again with full hp and x at 10.
		Phone.frames(32);
		assertEquals(GameInterface.STATUS_DEAD, role.curStatus);
		Phone.frames(1);
		assertEquals(7, GameEngine.gameRank);
		assertEquals(100, role.hp);
		assertEquals(10, role.x);

		GameEngine engine = Phone.play(10);
		// Without ledges and with the screen moved 200 px up, the role falls below the screen and
		// the rank is loaded again.
		engine.map.trapData = null;
		GameMap.setOffY -= 200;
		Phone.frames(2);
		assertEquals(10, GameEngine.gameRank);
		assertEquals(3480, engine.role.y);
	}
}
