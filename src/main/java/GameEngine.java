import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Runs a rank: loads it, moves the role through it each frame, draws it, and starts the next
 * rank at its end or the same one again at the role's death.
 */
public class GameEngine {

	static int gameRank;
	GameRole role = new GameRole();
	GameMap map;
	boolean isSctrpe;
	/**
	 * Frames played.
	 */
	int time;
	Random random = new Random();

	public GameEngine(int sw, int sh) {
		map = new GameMap(sw, sh, this);
	}

	/**
	 * 0 to n - 1.
	 */
	public int result(int n) {
		return random.nextInt(n);
	}

	/**
	 * min to max - 1.
	 */
	public int result(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/**
	 * The role stands at the rank's left, on the ground row that every map file ends with, or on
	 * the map's bottom edge where the rank loads no tiles.
	 */
	public void initRank() {
		role.reset(10, role.y);
		if (gameRank == 1)
			map.init_马术关();
		else
			map.init(gameRank);
		role.y = GameMap.mapSize[1] * GameMap.tileHight - (map.mapData == null ? 0 : GameMap.tileHight);
		map.AdjustSrceen(role.x, role.y);
	}

	/**
	 * One frame of play.
	 */
	public void run() {
		time++;
		role.move(map);
		if (role.curStatus != GameInterface.STATUS_JUMP_UP && (gameRank == 5 && map.onBlock(role, map.trapData)
				|| gameRank == 10 && map.onBlock(role.x, role.y)))
			role.land(map.roleY);
		if (gameRank == 7 || gameRank == 8) {
			int belt = map.checkTrap(map.trapData);
			if (belt != -1)
				role.walk(map, map.trapData[belt][GameMap.TRAP_curStatus] == 0 ? 2 : -2);
		}
		if (gameRank != 1)
			map.moveTrap(map.trapData);

		if (gameRank == 1) {
			role.x += 10;
			map.AdjustSrceen_马术关();
		} else if (gameRank == 10) {
			map.AdjustSrceen_滚石关();
		} else {
			map.AdjustSrceen(role.x, role.y, role.isLeft);
			map.checkStop();
		}
		map.screenShake();
		if (gameRank == 1)
			map.checkTrap_马术关(map.trapData);

		if (role.hp <= 0 || gameRank == 10 && role.y - role.h > GameMap.setOffY + GameMap.SCREEN_HEIGHT) {
			MyGameCanvas.setST(MyGameCanvas.ST_LOAD);
		} else if (gameRank == 10 ? role.y < role.h
				: role.x >= GameMap.mapSize[0] * GameMap.tileWidth - role.w) {
			gameRank = (gameRank + 1) % 11;
			MyGameCanvas.setST(MyGameCanvas.ST_LOAD);
		}
	}

	public void paint(Graphics g) {
		map.setMap(g);
		role.paint();
	}
}
