/**
 * The role: walks, jumps, falls onto the map's tiles, rides a rope and takes hurts.
 * x, y are its bottom-left corner, as Tools.hit and the draw calls take them.
 */
public class GameRole extends GameInterface {

	/**
	 * Rope slide, handed over by GameMap.checkHuaGan: px per frame and frames left.
	 */
	public int huaganSpeedx, huaganSpeedy, huaganTime;
	/**
	 * Frames left in which the role is not hurt again; it blinks meanwhile.
	 */
	public int injureTime;
	/**
	 * True while a walk key is held; isLeft gives the way.
	 */
	boolean isMove;
	/**
	 * Vertical speed, negative while rising.
	 */
	int vy;

	static final byte[][] frmsRect = { { 0, 0, 40, 60 } };
	static final short[] frmData = { 0, 0, 0, 0, 0 };

	public GameRole() {
		hp_max = 100;
		w = 40;
		h = 60;
		speed = 6;
	}

	/**
	 * Back at a rank's start: full hp, standing still.
	 */
	public void reset(int x, int y) {
		this.x = x;
		this.y = y;
		hp = hp_max;
		vy = 0;
		injureTime = 0;
		huaganTime = 0;
		setStatus(STATUS_STOP);
	}

	public void setStatus(byte status) {
		curStatus = status;
	}

	/**
	 * hp drops by attack less defend, at least 1, unless the last hurt's pause still runs.
	 */
	public void InjureRole(int attack, int defend) {
		if (injureTime > 0 || curStatus == STATUS_DEAD)
			return;
		hp -= Math.max(attack - defend, 1);
		injureTime = 15;
		if (hp <= 0) {
			hp = 0;
			setStatus(STATUS_DEAD);
		}
	}

	public void jump() {
		if (curStatus == STATUS_STOP) {
			setStatus(STATUS_JUMP_UP);
			vy = -20;
		}
	}

	/**
	 * Stands at the given feet height.
	 */
	public void land(int y) {
		this.y = y;
		vy = 0;
		if (curStatus == STATUS_JUMP_DOWN)
			setStatus(STATUS_STOP);
	}

	/**
	 * Moves dx px unless a tile ahead, from the feet to the head, stops it; the map's side edges
	 * stop it too.
	 */
	public void walk(GameMap map, int dx) {
		int front = dx < 0 ? x + dx : x + dx + w - 1;
		for (int yy = y - h + 1; yy < y; yy += 12) {
			if (!map.canRun(front, yy))
				return;
		}
		x = Math.max(0, Math.min(x + dx, GameMap.mapSize[0] * GameMap.tileWidth - w));
	}

	/**
	 * One frame: the rope slide, or the walk, the jump and the fall. The feet stand on a tile's
	 * top or on the map's bottom edge.
	 */
	public void move(GameMap map) {
		if (injureTime > 0)
			injureTime--;
		if (curStatus == STATUS_HUAGAN) {
			x += huaganSpeedx;
			y += huaganSpeedy;
			if (--huaganTime <= 0) {
				vy = 0;
				setStatus(STATUS_JUMP_DOWN);
			}
			return;
		}
		if (isMove && GameEngine.gameRank != 1)
			walk(map, isLeft ? -speed : speed);

		int cx = x + w / 2;
		if (curStatus == STATUS_JUMP_UP) {
			if (map.mapData == null || map.canUp(cx, y - h + vy)) {
				y += vy;
				vy += 2;
			} else {
				vy = 0;
			}
			if (vy >= 0)
				setStatus(STATUS_JUMP_DOWN);
			return;
		}
		int bottom = GameMap.mapSize[1] * GameMap.tileHight;
		if (y < bottom && map.canFall(cx, y)) {
			setStatus(STATUS_JUMP_DOWN);
			vy = Math.min(vy + 2, 16);
			y += vy;
		}
		if (y >= bottom)
			land(bottom);
		else if (!map.canFall(cx, y))
			land(y / GameMap.tileHight * GameMap.tileHight);
	}

	public void paint() {
		if (injureTime % 2 == 0)
			Tools.drawRoleFrame(GameEngine.gameRank == 1 ? Tools.IMG_ROLE_H : Tools.IMG_ROLE, x, y,
					isLeft, frmsRect, frmData, Tools.ROLE_LAYER);
	}
}
