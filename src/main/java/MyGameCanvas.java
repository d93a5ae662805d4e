/*
 * Key presses and the state in gameStatus decide what each paint does: the intro, loading a rank,
 * one play frame, or one of three exit dialogs. Keys switch the state at once, while drawing waits
 * for the next paint. A rank is loaded on one paint by ST_LOAD, which passes straight to ST_PLAY,
 * so its first play frame comes on the following paint. The play state and the key handlers share
 * the engine's role; a held walk key sets isMove and only its release clears it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: one frame every 40 ms, by state. Each frame ends with the Tools queue
 * drawn in rising drawLevel order and emptied.
 */
public class MyGameCanvas extends Canvas implements Runnable {

	static final byte ST_LOGO = 0;// 开场
	static final byte ST_PLAY = 7;// 游戏中
	static final byte ST_LOAD = 34;// 载入关卡
	static final byte ST_CLOSE_0 = 40;// 是否退出游戏
	static final byte ST_CLOSE_1 = 41;// 更多精彩游戏
	static final byte ST_CLOSE_2 = 42;// 访问游戏频道

	static int index;
	static boolean isSound;
	static SoundPlayerUtil soundPlayer;
	static byte gameStatus = ST_LOGO;
	static int gameTime;

	GameMIDlet midlet;
	GameEngine engine;
	Thread thread;

	public MyGameCanvas(GameMIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		soundPlayer = new SoundPlayerUtil();
		engine = new GameEngine(getWidth(), getHeight());
		Extra.init();
	}

	public static void setST(byte status) {
		gameStatus = status;
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Runs until thread is set to null.
	 */
	public void run() {
		// The loop ends once thread is set to null or replaced, as pauseApp and quit do; the old
		// thread finishes its current sleep first.
		while (thread == Thread.currentThread()) {
			repaint();
			serviceRepaints();
			try {
				// The sleep is fixed, so a frame takes 40 ms plus the time paint needs.
				Thread.sleep(40);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		// Counts paints in every state, not just play frames.
		gameTime++;
		switch (gameStatus) {
		case ST_LOGO:
			Extra.paint(g);
			break;
		case ST_LOAD:
			// Nothing of the rank is drawn on this paint; play starts on the next one.
			engine.initRank();
			setST(ST_PLAY);
			break;
		case ST_PLAY:
			engine.run();
			// Shifting by the negative screen offset lets the engine and the queued objects use
			// map coordinates; an object at setOffX + 100 lands at screen x 100.
			g.translate(-GameMap.setOffX, -GameMap.setOffY);
			engine.paint(g);
			break;
		case ST_CLOSE_0:
			Extra.drawClose_0(g);
			break;
		case ST_CLOSE_1:
			Extra.drawClose_1(g);
			break;
		case ST_CLOSE_2:
			Extra.drawClose_2(g);
			break;
		}
		drawObjs(g);
		// Undoing whatever translation is left, so the next paint and the dialogs start at the
		// screen's origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}

	/**
	 * Draws the queue, equal levels in queue order, then empties it.
	 */
	void drawObjs(Graphics g) {
		// Insertion sort that shifts only entries whose level is strictly greater, so levels 600,
		// 600, 599 come out as 599 and then both 600s in their queued order.
		for (int i = 1; i < Tools.max_obj; i++) {
			int obj = Tools.drawObj[i];
			int j = i - 1;
			for (; j >= 0 && Tools.drawLevel[Tools.drawObj[j]] > Tools.drawLevel[obj]; j--) {
				Tools.drawObj[j + 1] = Tools.drawObj[j];
			}
			Tools.drawObj[j + 1] = obj;
		}
		for (int i = 0; i < Tools.max_obj; i++) {
			Tools.drawMe(g, Tools.drawObj[i]);
		}
		// Only the count is reset; the old entries stay in the arrays until they are overwritten.
		Tools.max_obj = 0;
	}

	protected void keyPressed(int keyCode) {
		switch (gameStatus) {
		case ST_LOGO:
			Extra.ctrl(keyCode);
			break;
		case ST_PLAY:
			// Key -7 is checked before the game-action mapping, so it opens the dialog and never
			// moves the role.
			if (keyCode == -7) {
				setST(ST_CLOSE_0);
				break;
			}
			switch (getGameAction(keyCode)) {
			case LEFT:
			case RIGHT:
				engine.role.isLeft = getGameAction(keyCode) == LEFT;
				engine.role.isMove = true;
				break;
			case UP:
			case FIRE:
				engine.role.jump();
				break;
			}
			break;
		case ST_CLOSE_0:
			// In the first dialog, -6 goes back to play and -7 goes on to the second; other keys
			// do nothing.
			if (keyCode == -6)
				setST(ST_PLAY);
			else if (keyCode == -7)
				setST(ST_CLOSE_1);
			break;
		case ST_CLOSE_1:
			if (keyCode == -6)
				setST(ST_CLOSE_2);
			else if (keyCode == -7)
				quit();
			break;
		case ST_CLOSE_2:
			if (keyCode == -6) {
				try {
					// Any failure of the request is ignored, so quit still runs.
					midlet.platformRequest("http://games.example");
				} catch (Exception e) {
				}
				quit();
			} else if (keyCode == -7) {
				setST(ST_CLOSE_1);
			}
			break;
		}
	}

	protected void keyReleased(int keyCode) {
		int action = getGameAction(keyCode);
		// Only a walk key's release stops walking; jump keys need no release.
		if (action == LEFT || action == RIGHT)
			engine.role.isMove = false;
	}

	void quit() {
		// Stopping the frame loop and the sound comes before the MIDlet reports that it is
		// destroyed.
		thread = null;
		SoundPlayerUtil.quit();
		midlet.notifyDestroyed();
	}
}
