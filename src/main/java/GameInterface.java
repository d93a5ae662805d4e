/**
 * Abstract base with no methods that holds shared byte codes for directions and creature states,
 * plus public per-creature fields that other code reads and writes directly. These fields are the
 * current state, the position and size of two collision boxes with their edges, combat stats, and
 * attribute and skill point counters. Direction codes run 0 to 3, and state codes start at 4 and
 * leave gaps.
 */
public abstract class GameInterface {
    public static final byte DIR_LEFT = 0;
    public static final byte DIR_RIGHT = 1;
    public static final byte DIR_UP = 2;
    public static final byte DIR_DOWN = 3;

    /**
     * Status codes begin at 4, above the direction codes 0 to 3, and skip some values such as 8,
     * 14 and 16.
     */
    public static final byte STATUS_SQUAT = 4;
    public static final byte STATUS_JUMP_UP = 5;
    public static final byte STATUS_JUMP_DOWN = 6;
    public static final byte STATUS_DEAD = 7;

    public static final byte STATUS_STOP = 9;
    public static final byte STATUS_ATTACK = 10;
    public static final byte STATUS_SKILL_龙 = 11;
    public static final byte STATUS_ATTACK_镖 = 12;
    public static final byte STATUS_SKILL_自爆 = 13;
    public static final byte STATUS_DECLINE = 15;
    public static final byte STATUS_INJURE = 17;
    public static final byte STATUS_LEVEL_UP = 18;
    public static final byte STATUS_NULL = 19;
    public static final byte STATUS_MOVE = 21;
    public static final byte STATUS_UP = 22;
    public static final byte STATUS_MOVESCREEN = 23;

    /**
     * Has the same value 23 as STATUS_MOVESCREEN, so comparing curStatus against either constant
     * matches both states.
     */
    public static final byte STATUS_READY_ATTACK = 23;
    public static final byte STATUS_SLIDE = 24;
    public static final byte STATUS_JUMP_镖 = 25;
    public static final byte STATUS_JUMP_踢 = 26;

    public static final byte STATUS_JUMP_UP2 = 28;
    public static final byte STATUS_JUMP_DOWN2 = 29;
    public static final byte STATUS_RUNTOPOINT = 30;
    public static final byte STATUS_DISAPPEAR = 35;

    public static final byte STATUS_CUSHION = 39;
    public static final byte STATUS_BACK = 40;
    public static final byte STATUS_WAIT = 41;
    public static final byte STATUS_RUN = 42;
    public static final byte STATUS_CLIMB = 43;

    public static final byte STATUS_RUN_ATTACK = 44;
    public static final byte STATUS_SQUAT_ATTACK = 45;
    public static final byte STATUS_CLIMB_MOVE = 46;
    public static final byte STATUS_CLIMB_ATTACK = 47;

    public static final byte STATUS_WALL = 49;
    public static final byte STATUS_WALL_READY = 50;
    public static final byte STATUS_HUAGAN = 51;//滑杆
    public static final byte STATUS_READY = 52;
    public static final byte STATUS_JUMP_ATTACK = 53;


    /*--------------------Creature Status--------------------*/
    /*
     *  the status of the People
     **/
    public byte curStatus;
    /*
     * position and size of the collide boxes
     */
    public int x, y, x2, y2, w, h, w2, h2, sx, sy, sx2, sy2;
    /*
     * edges of the collide boxes
     */
    public int lx, rx, ty, by, lx2, rx2, ty2, by2;
    /*--------------------Creature Status End--------------------*/


    /*--------------------Creature Attributes--------------------*/
    public int level = 6;

    public int hp;
    public int hp_max;

    public int mp;
    public int mp_max;

    public int attack;
    public int double_attack;
    public int miss;
    public int defend;

    public int exp;
    public int exp_up;

    /**
     * The seven point counters start at 10, 10, 8, 7, 9, 15 and 15, 74 in total, for every new
     * instance.
     */
    public int point_属性点 = 10;
    public int point_力量 = 10;
    public int point_体质 = 8;
    public int point_敏捷 = 7;
    public int point_感知 = 9;
    public int point_幸运 = 15;
    public int point_技能点 = 15;


    /*--------------------Creature Attributes End--------------------*/

    public boolean isLeft;
    /**
     * type and speed are bytes, limited to -128..127; startPosX and bound are shorts, limited to
     * -32768..32767, while startPosY is an int.
     */
    public byte type;
    public byte speed;
    public int index;
    public short startPosX;
    public int startPosY;
    public short bound;


}
