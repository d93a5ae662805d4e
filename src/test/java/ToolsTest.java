/*
 * Calls Tools and GameMap directly on the emulator's images instead of through play frames.
 * @BeforeClass starts the phone once, so images and tracks are loaded. The tests share Tools'
 * static queue, so those that queue objects reset max_obj themselves.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Public calls that the game itself does not reach. The test image boss1 is 4 x 2, its left half
 * red and its right half blue.
 */
public class ToolsTest {

	static final int RED = 0xff0000, BLUE = 0x0000ff;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/**
	 * getRGB gives ARGB values; masking drops the alpha so colours compare as plain RGB.
	 */
	static int pixel(Image img, int x, int y) {
		int[] px = new int[1];
		img.getRGB(px, 0, 1, x, y, 1, 1);
		return px[0] & 0xffffff;
	}

	@Test
	public void getImageMirrorsOnceAndGivesThePlainImageForTransNone() {
		Image mirrored = Tools.getImage(Tools.IMG_BOSS1, Tools.TRANS_HORIZONTAL);
		assertEquals(BLUE, pixel(mirrored, 0, 0));
		// A second call gives the same mirrored instance back instead of building another.
		assertSame(mirrored, Tools.getImage(Tools.IMG_BOSS1, Tools.TRANS_HORIZONTAL));
		assertEquals(RED, pixel(Tools.getImage(Tools.IMG_BOSS1, Tools.TRANS_NONE), 0, 0));
		// A vertical flip of the 4 x 2 image keeps the red half on the left.
		assertEquals(RED, pixel(Tools.getImage(Tools.IMG_BOSS1, Tools.TRANS_VERTICAL), 0, 0));
	}

	@Test
	public void spliteImageCutsTheRectanglesIntoAGroup() {
		// Group 2 names its pieces 200 and 201 in rect order.
		Tools.SpliteImage(Tools.IMG_BOSS1, new byte[][] { { 0, 0, 2, 2 }, { 2, 0, 2, 2 } }, 2);
		Image right = Tools.getImageFromGroup(201);
		assertEquals(2, right.getWidth());
		assertEquals(BLUE, pixel(right, 0, 0));
		assertEquals(RED, pixel(Tools.getImageFromGroup(200), 1, 1));
		// The byte (byte) 130 is negative when read signed, yet the cut still comes out 100 px
		// wide.
		Tools.SpliteImage(Tools.IMG_BG1_1, new byte[][] { { (byte) 130, 0, (byte) 100, 10 } }, 3);
		assertEquals(100, Tools.getImageFromGroup(300).getWidth());
	}

	@Test
	public void framesQueueOneImagePerRecordMirroredWhenFacingLeft() {
		byte[][] rects = { { 0, 0, 2, 2 }, { 2, 0, 2, 2 } };
		int first = Tools.max_obj;
		Tools.drawFrame(Tools.IMG_BOSS1, 100, 100, true, rects, new byte[] { 0, 1, 0, -3, 0, 1, 5, 2, -7, 1 }, 3);
		// Two 5-byte records queue two images.
		assertEquals(first + 2, Tools.max_obj);
		int a = Tools.drawObj[first], b = Tools.drawObj[first + 1];
		assertEquals(97, Tools.x[a]);
		assertEquals(1, Tools.trans[a]);
		assertEquals(93, Tools.x[b]);
		assertEquals(102, Tools.y[b]);
		assertEquals(2, Tools.clipX[b]);
		assertEquals(0, Tools.trans[b]);

		// drawRoleFrame takes short records, so an offset of 130 fits and gives 100 + 130 = 230.
		Tools.drawRoleFrame(Tools.IMG_BOSS1, 100, 100, false, rects, new short[] { 1, 130, 0, -3, 1 }, 3);
		int c = Tools.drawObj[first + 2];
		assertEquals(230, Tools.x[c]);
		assertEquals(1, Tools.trans[c]);
		// Empties the queue so that later frames do not draw these entries.
		Tools.max_obj = 0;
	}

	@Test
	public void aZoomedImageIsDrawnAtTheZoomedSize() {
		// Zoom 200 doubles the 4 x 2 image to 8 x 4; anchored at bottom and centred on x 50, it
		// covers x 46 to 53 and y 46 to 49.
		Tools.addObject(Tools.TYPE_ZOOMIMG, Tools.IMG_BOSS1, 50, 50, 200, Tools.BOTTOM, Tools.TRANS_NONE, 1);
		Image img = Image.createImage(100, 100);
		Tools.drawMe(img.getGraphics(), Tools.drawObj[Tools.max_obj - 1]);
		Tools.max_obj = 0;
		assertEquals(RED, pixel(img, 46, 46));
		assertEquals(BLUE, pixel(img, 53, 49));
		assertEquals(0xffffff, pixel(img, 54, 49));
		assertEquals(0xffffff, pixel(img, 46, 45));
	}

	@Test
	public void hitCountsTouchingEdges() {
		// The second rect's left edge at 10 touches the first one's right edge, and a height of 20
		// with its foot at 30 reaches up to 10; one more pixel leaves a gap.
		assertTrue(Tools.hit(0, 10, 10, 10, 10, 10, 10, 10));
		assertFalse(Tools.hit(0, 10, 10, 10, 11, 10, 10, 10));
		assertTrue(Tools.hit(0, 10, 10, 10, 0, 30, 10, 20));
		assertFalse(Tools.hit(0, 10, 10, 10, 0, 31, 10, 20));
	}

	/**
	 * tiles.dat: one row of climb, wall, rebound, rebound mirrored, slope, slope mirrored, ladder
	 * and an empty cell.
	 */
	@Test
	public void tileQueriesAnswerFromTheTilePropertiesOfALoadedMap() {
		GameMap map = Phone.canvas.engine.map;
		// The loaded tiles replace the engine's map for any later test in the same run; cells are
		// 24 px wide, so x 5, 29, 52, 76, 101, 125, 149 and 173 fall in cells 0 to 7.
		map.loadMap("tiles.dat");
		assertTrue(map.canClimb(5, 5));
		assertFalse(map.canClimb(29, 5));
		assertTrue(map.canWall(29, 5));
		assertFalse(map.canWall(5, 5));
		// A rebound tile answers only on its right part and the mirrored one only on its left:
		// offset 20 against offset 4 in each cell.
		assertTrue(map.canRebound(48 + 20, 5));
		assertFalse(map.canRebound(48 + 4, 5));
		assertTrue(map.canRebound(72 + 4, 5));
		assertFalse(map.canRebound(72 + 20, 5));
		assertTrue(map.canSlant_LEFT(101, 5));
		assertFalse(map.canSlant_RIGHT(101, 5));
		assertTrue(map.canSlant_RIGHT(125, 5));
		assertFalse(map.canSlant_LEFT(125, 5));
		assertTrue(map.isLadder(149, 5));
		assertFalse(map.isLadder(5, 5));
		assertFalse(map.canWall(173, 5) || map.isLadder(173, 5) || map.canClimb(173, 5));
	}

	@Test
	public void stopAllMusicLeavesTheGivenTrackPlaying() throws Exception {
		Phone.track(1).start();
		Phone.track(2).start();
		// The empty slot checks that stopMusic and stopAllMusic skip a track that is missing.
		Phone.players()[3] = null;
		SoundPlayerUtil.stopAllMusic(2);
		SoundPlayerUtil.stopMusic(3);
		assertEquals(Player.STARTED, Phone.track(2).getState());
		assertFalse(Phone.track(1).getState() == Player.STARTED);
	}
}
