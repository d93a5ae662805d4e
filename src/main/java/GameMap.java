import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameMap {

	


	/**
	 * Unused here; kept as a constant tile-passability value.
	 */
	static final int TILE_PASS = 0;
	/**
	 * Screen size is static, so each GameMap instance and each static drawing helper share the
	 * last values passed to the constructor.
	 */
	static int SCREEN_WIDTH;
	static int SCREEN_HEIGHT;
	static byte tileWidth; // 每格宽
	static byte tileHight; // 每格高

	/**
	 * [0] is the number of tile columns and [1] the number of tile rows; mapData is stored column
	 * by column using these counts.
	 */
	static int[] mapSize = new int[2]; // 地图结构

	// 地图数据
	short[] tileProperties;
	/**
	 * Tile image names read by loadMap, in the same order as tileProperties; they are passed to
	 * Tools.createImage to build the tile images.
	 */
	String[] name;
	/**
	 * Camera top-left in world pixels; every draw call passes world coordinates, and this offset
	 * marks the visible window.
	 */
	static int setOffX; // 动态地图偏移量
	static int setOffY; // 动态地图偏移量
	/**
	 * Standing height worked out by the onBlock methods: the y the role should rest on after
	 * landing on a block.
	 */
	int roleY;
	short roleX;
	short dogY;
	short dogX;
	byte curBine;
	/**
	 * One byte per cell, column-major: cell (col, row) is at col * mapSize[1] + row. The value -1
	 * means an empty cell.
	 */
	byte[] mapData; // 地图数据
	byte gameRank; // 初始化关卡参数
	/**
	 * Prop rows {x, y, kind} drawn by drawSingThings (or drawSingThings_马术关 on rank 1).
	 */
	short[][] singleData;
	/**
	 * Animated prop rows {x, y, kind} drawn by drawSingThings_2.
	 */
	short[][] singleData2;
	GameEngine engine;
	/**
	 * Trap rows indexed by the TRAP_* constants; vertical platforms (type 3) carry a seventh slot
	 * that records whether the role has stood on them.
	 */
	short[][] trapData;
	public static final byte TRAP_x = 0;
	public static final byte TRAP_y = 1;
	public static final byte TRAP_type = 2;
	public static final byte TRAP_curStatus = 3;
	public static final byte TRAP_index = 4;
	public static final byte TRAP_other = 5;

	/**
	 * Drops the level tables so they can be collected. singleData2 and waterFalldata are not
	 * cleared here, so init clears them itself.
	 */
	public  void free() {

		trapData=null;

		mapData = null;
		singleData = null;
		System.gc();
		huaGanData=null;
	}

	/**
	 * Stores the screen size in the static fields, zeroes the camera and keeps the engine so the
	 * role's position and status can be read later.
	 */
	public GameMap(int sw, int sh, GameEngine ge) {
		SCREEN_WIDTH = sw;
		SCREEN_HEIGHT = sh;
		setOff(0, 0);//初始化坐标点和偏移量
		engine=ge;
	}

	public static void setOff(int x, int y) {
		setOffX = x;
		setOffY = y;
	}

	/**
	 * Resets state and then fills the object tables for the chosen rank; ranks without a case keep
	 * all tables null. Rank 10 sets a fixed 10 x 145 grid of 24-pixel tiles and loads no map file,
	 * so mapData stays null from free() and setMap skips tile drawing. Other ranks read
	 * "map<rank>.dat" through loadMap. The camera is placed on the role last, because it has to
	 * clamp against the grid size that was just set.
	 */
	public void init(int GameRank) {// 选择对应地图

		gameRank = (byte) GameRank;
		free();

		isStop=false;
		isStop_2 =false;
		huaGanData=null;
		waterFalldata=null;
		singleData2=null;
		singleData=null;

		 switch (gameRank) {
		 case 0:
		 	// Slide-pole row, laid out as described at drawHuaGan2: 11 segments slanting
		 	// down-left, with a grab point at (720,48) that moves (-12,12) per frame for 20 frames
		 	// and ends at (480,288).
		 	huaGanData = new short[][] { { 744, 24, 0, 11, 720, 48 ,-12,12,0,20,1} };
		 	break;
		case 2:
			singleData = new short[][] { { 49, 336, 0 }, { 498, 338, 0 },
					{ 1234, 336, 0 }, { 1591, 337, 0 }, 
					{ 3, 34, 1 }, { 193, 34, 1 }, { 195, 54, 1 },
							{ 318, 62, 1 }, { 336, 34, 1 }, { 535, 58, 1 }, 
							{ 676, 62, 1 }, { 921, 34, 1 }, { 1059, 34, 1 }, 
							{ 985, 61, 1 }, { 1371, 34, 1 }, { 1526, 34, 1 }, 
							{ 1493, 51, 1 }, { 1688, 34, 1 }, { 1780, 34, 1 },
					{ 1777, 57, 1 }, { 480, 34, 1 }, { 1147, 34, 1 },  { 744, 34, 1 },{ 627, 34, 1 },

					{ 59, 336, 2 }, { 476, 339, 2 }, { 1535, 339, 2 },

					{ 38, 337, 3 }, { 234, 336, 3 }, { 475, 337, 3 },
							{ 813, 337, 3 }, { 1033, 336, 3 }, { 1363, 168, 3 },
							{ 1546, 337, 3 }, { 1618, 336, 3 }, { 2289, 336, 3 },

					{ 20, 384, 3 }, { 243, 384, 3 }, { 320, 384, 3 },
							{ 510, 384, 3 }, { 776, 384, 3 }, { 699, 384, 3 },
							{ 923, 384, 3 }, { 1210, 384, 3 }, { 1396, 384, 3 },
					{ 1545, 384, 3 }, { 1623, 384, 3 }, { 1864, 384, 3 },
					{ 2101, 384, 3 }, };
			break;
		case 3:

			singleData2 = new short[][] {{ 2300, 337, 1 }, { 2348, 337, 1 }, { 2452, 337, 1 },
					{ 2396, 337, 1 }, { 2434, 337, 1 },

					{ 3932, 362, 1 }, { 3980, 362, 1 }, { 4028, 362, 1 },
					{ 4076, 362, 1 }, { 4088, 362, 1 }, { 4136, 362, 1 },

					{ 4316, 339, 1 }, { 4364, 339, 1 }, { 4412, 339, 1 },
					{ 4460, 339, 1 }, { 4508, 339, 1 }, { 4556, 339, 1 },

					{ 4604, 339, 1 }, { 4652, 339, 1 }, { 4700, 339, 1 },
					{ 4748, 339, 1 }, { 4810, 339, 1 }, { 4788, 339, 1 },
					{ 4941, 339, 1 }, { 4989, 339, 1 }, { 5049, 339, 1 },
					{ 5027, 339, 1 },

					{ 2650, 99, 2 }, { 2650, 195, 2 },
					{ 2650, 291, 2 }, { 2649, 387, 2 }, { 2869, 384, 2 },
					{ 2869, 288, 2 }, { 2869, 192, 2 }, { 2869, 96, 2 },

					{ 3070, 94, 2 }, { 3070, 190, 2 }, { 3070, 286, 2 },
					{ 3070, 382, 2 },

					{ 3582, 95, 2 }, { 3582, 191, 2 }, { 3582, 287, 2 },
					{ 3582, 383, 2 },

					{ 5580, 381, 2 }, { 5580, 285, 2 }, { 5580, 189, 2 },
					{ 5580, 96, 2 },

					{ 5944, 96, 2 }, { 5944, 192, 2 }, { 5944, 288, 2 },
					{ 5944, 384, 2 }, };

			break;
		case 4:

			huaGanData = new short[][] {

			{ 1488, 36, 0, 8, 1512, 60 ,12,12,0,14,0},
					{ 4296, 24, 0,9,4308,36, 12,12,0,18,0 }};

			singleData2 = new short[][] {

			{ 452, 337, 1 },
					{ 500, 337, 1 },
					{ 548, 337, 1 },
					{ 596, 337, 1 },
					{ 628, 337, 1 },

					{ 2301, 339, 1 }, { 2349, 339, 1 }, { 2397, 339, 1 },
					{ 2445, 339, 1 }, { 2455, 339, 1 },

					{ 957, 96, 2 }, { 957, 192, 2 },
					{ 957, 288, 2 }, { 957, 384, 2 },

					{ 1599, 96, 2 }, { 1599, 192, 2 },
					{ 1599, 287, 2 }, { 1599, 383, 2 },

					{ 3580, 97, 2 }, { 3580, 193, 2 },
					{ 3580, 287, 2 }, { 3580, 383, 2 },

					{ 4389, 96, 2 }, { 4389, 192, 2 },
					{ 4389, 288, 2 }, { 4389, 383, 2 }, };

			break;
		case 5:

			// Type-3 platform rows {x, y, 3, direction, lower y bound, upper y bound, stood-on
			// flag}. The first row starts at y 1248 and travels between 264 and 1248 once the role
			// stands on it.
			trapData = new short[][] { {72,1248,3,0,1248,264,0},
					
					{ 433, 217, 3, 0, 1100,217,0 },
					{1153,1103,3,0,1103,743,0} ,
					{1417,717,3,0,717,336,0} ,
					{1774,312,3,0,454,312,0} ,
					{1921,266,3,0,422,266,0} ,
					{2065,218,3,0,380,218,0} ,

					{ 2665,407,3,0,607,407,0 },
					{2808,430,3,0,646,430,0} };

			singleData2 = new short[][] { {180, 1107, 0},   {38, 1060, 0},   {179, 895, 0},   {302, 704, 0},
                    {13, 486, 0},   {177, 285, 0},   {25, 106, 0},   {615, 108, 0},   {398, 460, 0},   {635, 560, 0},

                    {538, 1003, 0},   {1056, 1006, 0},   {1060, 665, 0},   {1381, 617, 0},   {1682, 461, 0},   {1409, 219, 0},   {1810, 203, 0},

                    {2193, 179, 0},   {2498, 146, 0},   {2632, 456, 0},   {2810, 240, 0},   {2978, 448, 0}, };
			break;
		case 7:
			// Type 4 and 5 rows are the rising traps handled in drawTrap, and type 6 rows are the
			// animated belts whose slot 3 picks the flip. Slot 4 is their frame counter.
			trapData = new short[][] { 
					{ 367, 337, 4, 0,0,0},
					{ 425, 337, 4, 0,0,0},
					{ 475, 337, 4, 0,0,0},
					{ 1440, 121, 4, 0,0,0},
					{ 1560, 121, 4, 0,0,0},
					{ 1466, 337, 4, 0,0,0},
					
					{ 3017, 337, 4, 0,0,0},
					{ 3167, 337, 4, 0,0,0},
					{ 3400, 337, 4, 0,0,0},
					{ 3424, 337, 4, 0,0,0},
					
					{ 4024, 337, 4, 0,0,0},
					{ 3790, 147, 4, 0,0,0},
					{ 2880, 314, 4, 0,0,0},
					{ 1369, 267, 4, 0,0,0},
					{ 864, 122, 4, 0,0,0},
					{ 2043, 242, 4, 0,0,0},

					{ 1818,339, 5, 0,0,0},
					{ 2031,339, 5, 0,0,0},
					{ 2120,339, 5, 0,0,0},
					{ 2203,339, 5, 0,0,0},
					{ 3705,339, 5,0 ,0,0},
					{ 3777,339, 5, 0,0,0},

					{ 699,354, 6, 0,0,0 },
					{ 797,354, 6, 0,0,0},
					{ 879,354, 6, 1,0,0 },
					{ 1538,354, 6,1, 0,0 },
					{1647, 354, 6, 0,0,0}

			 };

			singleData = new short[][] { { 302, 360, 3 },
					
					{ 488, 360, 3 },
					{ 105, 360, 3 },{ 835, 360, 3 },{ 1076, 360, 3 },{ 1395, 360, 3 },{ 1832, 360, 3 }, { 2703, 360, 3 },
					
					{ 2832, 360, 3 },{ 3377, 360, 3 },{ 3688, 360, 3 },{ 4071, 360, 3 },{ 810, 360, 3 },
					
					{ 371, 360, 3 },{ 1146, 360, 3 },{ 1243, 360, 3 },{ 1291, 360, 3 },{ 1876, 360, 3 },{ 2066, 360, 3 },{ 3139, 360, 3 },{ 3772, 360, 3 }, { 3713, 360, 3 },{ 0, 360, 3 },

					{ 682, 360, 3 },{ 1524, 360, 3 },{ 1571, 360, 3 },{ 1998, 360, 3 }, { 2188, 360, 3 },
					{ 3107, 360, 3 }, { 4017, 358, 3 },  };
			
			singleData2 = new short[][] { {156,338, 4 },
					{936,124, 4 },{1228,244, 4 },{1316,244, 4 },{2734,314, 4 },{2369,340, 4 },{2018,244, 4 },{2067,244, 4 },{2785,98, 4 },{3136,339, 4 } ,
					
					{3041,339, 4 },{3711,146, 4 },{4137,148, 4 },{519,339, 4 } ,{3657,340, 4 }};
			
			break;
		case 8:
			trapData = new short[][] { 
					{ 163, 169, 6, 1, 0, 0 },
					{ 520, 144, 6, 0, 0, 0 }, 
					{ 1316, 193, 6, 1, 0, 0 },
					{ 1414, 222, 6, 0, 0, 0 }, 
					{ 1939, 360, 6, 0, 0, 0 },

					{2925, 193, 6, 1, 0, 0},
					{3898, 360, 6, 1, 0, 0},
					{4413, 199, 6, 0, 0, 0},
					{4680, 154, 6, 0, 0, 0},{4775, 186, 6, 1, 0, 0},
							{4870, 196, 6, 1, 0, 0},

					{ 485, 338, 4, 0, 0, 0 }, 
					{ 369, 338, 4, 0, 0, 0 }, 
					{ 606, 73, 4, 0, 0, 0 },
					{ 935, 316, 4, 0, 0, 0 }, 
					{ 1056, 219, 4, 0, 0, 0 },
					{ 912, 316, 4, 0, 0, 0 }, 
					{ 1205, 170, 4, 0, 0, 0 },

					{ 816, 338, 4, 0, 0, 0 }, 
					{ 792, 338, 4, 0, 0, 0 },
					{ 692, 338, 4, 0, 0, 0 }, 
					{ 1608, 315, 4, 0, 0, 0 },
					{ 1632, 315, 4, 0, 0, 0 }, 
					{ 1775, 289, 4, 0, 0, 0 },
					{ 1872, 337, 4, 0, 0, 0 },

					{ 2328, 241, 4, 0, 0, 0 },{ 2041, 337, 4, 0, 0, 0 },{ 2489, 97, 4, 0, 0, 0 },
							{ 2832, 169, 4, 0, 0, 0 }, 
							{ 3141, 338, 4, 0, 0, 0 },

					{ 3407, 266, 4, 0, 0, 0 },
							{ 3456, 289, 4, 0, 0, 0 },
							{ 3718, 338, 4, 0, 0, 0 },
							{ 3769, 291, 4, 0, 0, 0 },
							{ 3793, 291, 4, 0, 0, 0 },
							{ 3840, 338, 4, 0, 0, 0 },
							{ 4202, 97, 4, 0, 0, 0 },

					{ 4272, 121, 4, 0, 0, 0 },{ 2256, 61, 4, 0, 0, 0 },{ 4559, 145, 4, 0, 0, 0 },

					{ 441, 312, 5, 0, 0, 0 },
					{ 2373, 339, 5, 0, 0, 0 },{ 2441, 339, 5, 0, 0, 0 },{ 2508, 339, 5, 0, 0, 0 },{ 2573, 339, 5, 0, 0, 0 },{ 2636, 339, 5, 0, 0, 0 },
							
					{ 2391, 219, 5, 0, 0, 0 },{ 2469, 219, 5, 0, 0, 0 },{ 2539, 219, 5, 0, 0, 0 },{ 2406, 95, 5, 0, 0, 0 },

					{ 3079, 339, 5, 0, 0, 0 },{ 3206, 339, 5, 0, 0, 0 },{ 3250, 169, 5, 0, 0, 0 },{ 3594, 339, 5, 0, 0, 0 }, 
					

			};

			singleData = new short[][] { 
					{ 9, 360, 3 },{ 757, 361, 3 },{ 919, 360, 3 },{ 1771, 360, 3 },{ 1926, 360, 3 },{ 2018, 360, 3 },{ 2350, 360, 3 },{ 2641, 360, 3 },
					
					{ 3309, 362, 3 },{ 3401, 362, 3 },{ 3952, 362, 3 },{ 4068, 360, 3 },{ 5140, 360, 3 },{ 5184, 360, 3 },

					{ 430, 359, 3 },{ 850, 360, 3 },{ 1044, 360, 3 },{ 1128, 360, 3 },{ 2409, 360, 3 },{ 2522, 360, 3 },{ 2577, 360, 3 },{ 4194, 360, 3 },{ 4507, 360, 3 },{ 4525, 360, 3 },{ 5223, 360, 3 },{ 324, 360, 3 },
					{ 524, 360, 3 },{ 1517, 362, 3 },{ 1599, 360, 3 },{ 1657, 360, 3 },{ 2986, 362, 3 },{ 3075, 361, 3 },{ 3606, 361, 3 },{ 3684, 361, 3 },{ 3769, 361, 3 } };

			singleData2 = new short[][] { 
					{0, 243, 4},{409, 99, 4},{716, 339, 4},{840, 339, 4},{1229, 171, 4},{2943, 339, 4},{2817, 339, 4},{3280, 339, 4},{3041, 171, 4},{3523, 339, 4},{4612, 98, 4},{4241, 98, 4},
					{4011, 339, 4},{4061, 191, 4},{3817, 291, 4},{3363, 219, 4},{2545, 99, 4},{2351, 219, 4},
					{2136, 339, 4},{1888, 219, 4},{1971, 220, 4},{1494, 339, 4},{294, 340, 4},{5258, 147, 4},};

			break;
		case 10:
			// Start of the vertical background scroll used by setMapFG for rank 10; it moves 20
			// pixels up per frame.
			startPos = 3300;
			
			 
						// Rows {x, y, type, 0, 0, 0}: types 0 and 1 fall in moveTrap at 2 and 1
						// pixels per call, and type 2 stays still. All three can be stood on
						// through onBlock(int, int).
						trapData=new short[][] { 
								{ 10, 3282, 0, 0, 0, 0 },{ 123, 2393, 0, 0, 0,0 },                                                                                       
								{ 75, 2085, 0, 0, 0, 0 },{5, 2015, 2, 0, 0, 0},{75, 1825, 0, 0, 0,0}, {5, 1485, 0, 0, 0,0}, 
								{100, 1385, 0, 0, 0, 0 },{ 55, 566, 0, 0, 0,0 },{ 123, 500, 0, 0, 0,0},{ 98, 98, 0, 0, 0,0},{25, 3475, 1, 0, 0, 0 },
								{100, 3155, 1, 0, 0, 0 },{ 50 , 3070, 1, 0, 0,0 }, { 30, 2880, 1, 0, 0,0 },{75, 2490, 1, 0, 0, 0},{55, 2230, 1,0, 0, 0 },
										{70, 1990, 1, 0, 0,0 },
										{ 75, 1580, 1, 0, 0,0 },
										{55, 1465, 1, 0, 0, 0},{50, 1195, 1, 0, 0,0 },
										{100, 1123, 1, 0, 0, 0}	,{120, 960, 1, 0, 0, 0},
										{ 50, 715, 1, 0, 0, 0}, { 50, 360, 1, 0, 0,0},
										{100, 3470, 2, 0, 0, 0 },{ 50, 3400, 2, 0, 0, 0},
										{ 100, 3325, 2, 0, 0, 0},{ 55, 3250, 2, 0, 0, 0},{123, 3060, 2, 0, 0,0},{75, 2990, 2, 0, 0,0},
										{123, 2915, 2, 0, 0,0},{75, 2845, 2, 0, 0, 0},{0, 2800, 2, 0, 0, 0},{ 50, 2750, 2, 0, 0, 0},
										{ 95, 2675, 2, 0, 0, 0},{145, 2630, 2, 0, 0, 0},{ 25, 2610, 2, 0, 0, 0},{ 25, 2415, 2, 0, 0, 0},
										{-25, 2355, 2, 0, 0, 0}, {123, 2245, 2, 0, 0, 0},{ 0, 2107, 2, 0, 0, 0}, { 125, 2105,2,0,0,0},{ 125, 1820,2,0,0,0,},{75,1745,2,0,0,0},{5,1700,2,0,0,0},{ 125, 1550,2,0,0,0},
										{ 150, 1385,2,0,0,0},{100,1310,2,0,0,0},{ 0, 1310,2,0,0,0},{0, 1120,2,0,0,0},{73, 950,2,0,0,0},{0, 880,2,0,0,0},{100, 830,2,0,0,0},
										{ 150, 785,2,0,0,0,},{0, 715,2,0,0,0,},{50, 495,2,0,0,0,},{-25, 450,2,0,0,0,},
										{125, 355,2,0,0,0,},{70, 280,2,0,0,0,},{0, 260,2,0,0,0,},{50, 182,2,0,0,0,},{145, 95,2,0,0,0,}
								};

			break;
		}
		 switch (gameRank) {
		 case 10:
			 	//地图结构 地图列宽 多少行 多少列 每空各宽 各高 
				mapSize[0] = 10;
				mapSize[1] = 145;
				tileWidth = 24;
				tileHight = 24;
			 break;
		 default:
			 	//地图数据
				String mapname = "map" + gameRank + ".dat";
				loadMap(mapname);
				
				Tools.createImage(name, 1);
				break;
		 }
		

		// Must run after the grid size is set, because both axes are clamped against mapSize.
		AdjustSrceen(engine.role.x, engine.role.y);
		
	}

	/**
	 * Queues the trap sprites each frame and also advances their animation state, so it must run
	 * exactly once per frame or the timings change. Types 4 and 5 cycle through states: state 0
	 * rests for 30 calls, state 1 rises through three frames, state 2 lowers through them, and
	 * then state 0 returns. Damage is only dealt outside the rest state.
	 */
	public void drawTrap(short[][] array) {

		if (array == null)
			return;

		byte[][] imgData=null;
		
		byte[] motion = null;

		int w=0,h=0;
		
		for (int i = 0; i < array.length; i++) {

			switch (array[i][2]) {
			case 0:

				Tools.addObject(Tools.IMG_STONE_X, array[i][0], array[i][1], Tools.BOTTOM, Tools.TRANS_NONE, 19);

				break;

			case 1:

				Tools.addObject(Tools.IMG_STONE_Z, array[i][0], array[i][1], Tools.BOTTOM, Tools.TRANS_NONE, 19);

				break;

			case 2:

				Tools.addObject(Tools.IMG_STONE_D, array[i][0], array[i][1], Tools.BOTTOM, Tools.TRANS_NONE, 19);

				break;
			case 3:
			
				Tools.addObject(Tools.IMG_TRAP_XS, array[i][0], array[i][1], Tools.BOTTOM, Tools.TRANS_NONE, 19);

				break;

			case 4:
				// Frame regions {x, y, width, height} in the trap strip; frame 0 is a
				// one-pixel-high base strip, and frames 1 to 3 grow by 11 pixels each.
				imgData=new byte[][]{
						
						{0,35,24,1},{0,0,24,11},{0,0,24,22},{0,0,24,33}
				};
				
				switch (array[i][3]) {
				case 0:
					w=0;
					h=0;
					
					Tools.addObject(Tools.IMG_TRAP_JIAN, array[i][0], array[i][1],imgData[0], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==30){
						array[i][4]=0;
						array[i][3]=1;
					}
									
					break;
				case 1:
					w=24;
					// Damage height follows the frame about to be drawn: slot 4 equal to 0, 1, 2
					// gives 11, 22, 33 pixels before the counter is incremented.
					h=11*(array[i][4]+1);

					motion = new byte[] { 1,2,3};
					
					Tools.addObject(Tools.IMG_TRAP_JIAN, array[i][0], array[i][1], imgData[0], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					// The base strip is always drawn, and the rising frame is drawn one pixel
					// above it.
					Tools.addObject(Tools.IMG_TRAP_JIAN, array[i][0], array[i][1]-1, imgData[motion[array[i][4]]], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==motion.length){
						array[i][4]=0;
						array[i][3]=2;
					}

					break;
				case 2:
					w=24;
					// While lowering, slot 4 equal to 0, 1, 2 gives heights 33, 22, 11, which
					// mirrors the rising phase.
					h=11*(3-array[i][4]);
					
					motion = new byte[] { 3,2,1};
					
					Tools.addObject(Tools.IMG_TRAP_JIAN, array[i][0], array[i][1], imgData[0], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					Tools.addObject(Tools.IMG_TRAP_JIAN, array[i][0], array[i][1]-1, imgData[motion[array[i][4]]], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==motion.length){
						array[i][4]=0;
						array[i][3]=0;
					}
					
					break;
				}
				
				// The hit box is anchored at the trap's x,y with the size computed above, and only
				// the top half of the role's height is tested. Each touching frame costs 10
				// through InjureRole.
				if(trapData[i][3]>0){
					if (Tools.hit(engine.role.x, engine.role.y, engine.role.w, engine.role.h/2,
							trapData[i][0], trapData[i][1],
							w, h)) {
						engine.role.InjureRole(10,engine.role.defend);
						
					}
				}

				break;

			case 5:
				imgData=new byte[][]{
						
						{0,70,30,1},{0,46,30,24},{30,23,30,47},{60,0,30,70}
				};
				
				switch (array[i][3]) {
				case 0:
					w=0;
					h=0;
					
					Tools.addObject(Tools.IMG_TRAP_TIE, array[i][0], array[i][1],imgData[0], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==30){
						array[i][4]=0;
						array[i][3]=1;
					}
									
					break;
				case 1:
					w=30;
					// Same cycle as type 4 with 24-pixel steps: heights 24, 48, 72 while rising,
					// against frames about 23 pixels apart.
					h=24*(array[i][4]+1);

					motion = new byte[] { 1,2,3};
					
					Tools.addObject(Tools.IMG_TRAP_TIE, array[i][0], array[i][1], imgData[0], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					Tools.addObject(Tools.IMG_TRAP_TIE, array[i][0], array[i][1]-1, imgData[motion[array[i][4]]], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==motion.length){
						array[i][4]=0;
						array[i][3]=2;
					}

					break;
				case 2:
					w=30;
					h=24*(3-array[i][4]);
					
					motion = new byte[] { 3,2,1};
					
					Tools.addObject(Tools.IMG_TRAP_TIE, array[i][0], array[i][1], imgData[0], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					Tools.addObject(Tools.IMG_TRAP_TIE, array[i][0], array[i][1]-1, imgData[motion[array[i][4]]], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==motion.length){
						array[i][4]=0;
						array[i][3]=0;
					}
					
					break;
				}
				
				if(trapData[i][3]>0){
					if (Tools.hit(engine.role.x, engine.role.y, engine.role.w, engine.role.h/2,
							trapData[i][0], trapData[i][1],
							w, h)) {
						engine.role.InjureRole(10,engine.role.defend);
					}
				}

				break;

			case 6:
				imgData=new byte[][]{
						
						{0,0,56,24},{0,24,56,24},{0,48,56,24}
				};
				// Belts loop frames 0, 1, 2 continuously; state 1 only mirrors the sprite
				// horizontally.
				switch (array[i][3]) {
				case 0:
					
					motion = new byte[] { 0,1,2};

					Tools.addObject(Tools.IMG_TRAP_DAI, array[i][0], array[i][1], imgData[motion[array[i][4]]], Tools.BOTTOM, Tools.TRANS_NONE, 19);
					
					if(++array[i][4]==motion.length){
						array[i][4]=0;
					}

					break;

				case 1:
					motion = new byte[] { 0,1,2};

					Tools.addObject(Tools.IMG_TRAP_DAI, array[i][0], array[i][1], imgData[motion[array[i][4]]], Tools.BOTTOM, Tools.TRANS_HORIZONTAL, 19);
					
					if(++array[i][4]==motion.length){
						array[i][4]=0;
					}
					break;
				}

				
				break;
			}

		}
	}

	/**
	 * Returns the index of the first type-6 belt whose 56 x 24 box, raised 2 pixels, overlaps the
	 * role box moved 2 pixels down, so a role resting on the belt top still counts. It returns -1
	 * for a null table or when there is no contact.
	 */
	public int checkTrap(short[][] trapPos) {
		if (trapPos == null)
			return -1;

		for (int i = 0; i < trapPos.length; i++) {

			switch (trapPos[i][2]) {
			case 6:

				if (Tools.hit(engine.role.x, engine.role.y + 2, engine.role.w,engine.role.h,
						trapPos[i][0],
						trapPos[i][1] - 2, 56, 24)) {
					
					return i;
				}
				break;

			}

		}

		return -1;
	}

	/**
	 * Moves falling blocks and platforms each frame. All movement pauses while the role is in
	 * either skill status checked below.
	 */
	public void moveTrap(short[][] array) {

		if (array == null)
			return;

		for (int i = 0; i < array.length; i++) {

			switch (array[i][2]) {

			case 0:
				if(engine.role.curStatus!=GameInterface.STATUS_SKILL_自爆&&engine.role.curStatus!=GameInterface.STATUS_SKILL_龙){
					// Falling blocks only move once they are below the camera's top edge, so
					// blocks above the view wait in place.
					if(array[i][1]>setOffY){
						array[i][1] += 2;
					}
				}
				break;
			case 1:

				if(engine.role.curStatus!=GameInterface.STATUS_SKILL_自爆&&engine.role.curStatus!=GameInterface.STATUS_SKILL_龙){
					if (array[i][1] > setOffY) {
						array[i][1]++;
					}
				}
				break;

			case 3:
				switch (array[i][3]) {
				case 0:

					// Platforms only move after onBlock has set the stood-on flag. State 0 climbs
					// 4 pixels per call until y drops below the upper bound in slot 5, then turns
					// around; state 1 descends until y passes the lower bound in slot 4.
					if (array[i][6] == 1) {// 已有角色站在上面
						if (array[i][1] < array[i][5]) {
							array[i][3] = 1;
						} else {
							if(engine.role.curStatus!=GameInterface.STATUS_SKILL_自爆&&engine.role.curStatus!=GameInterface.STATUS_SKILL_龙){
								array[i][1] -= 4;
							}
						}
					}
					break;
				case 1:

					if (array[i][6] == 1) {// 已有角色站在上面
						if (array[i][1] > array[i][4]) {
							array[i][3] = 0;
						} else {
							if(engine.role.curStatus!=GameInterface.STATUS_SKILL_自爆&&engine.role.curStatus!=GameInterface.STATUS_SKILL_龙){
								array[i][1] += 4;
							}
						}
					}
					break;
				}
				break;

			}

		}
	}

	/**
	 * Index of the block found by the last successful onBlock call.
	 */
	int blockSpeedX = 0, blockSpeedY = 0;
	byte blockNo = 0;
	short[][] waterFalldata;

	/**
	 * Side-scrolling strip: startPos slides left by speed each call and wraps back by one image
	 * width, and five copies are placed relative to the camera. It changes the same static
	 * startPos that rank 10 uses, so the two must not run in the same level.
	 */
	public static void drawFullScreenBG2(int imgIndex, int y, int speed, int level){

		Image img = Tools.getImage(imgIndex);

		int imgW = img.getWidth();
		int imgH = img.getHeight();

		startPos -= speed;
		if (startPos <= -imgW) {
			startPos += imgW;
		}

		for (int i = 0; i < 5; i++) {
			Tools.addObject(imgIndex, startPos + i * imgW + setOffX,y, Tools.BOTTOM,
					Tools.TRANS_NONE, level);
		}
	}
	
	/**
	 * Queues only the cells under the screen plus a two-cell margin. The first cell n is the
	 * column of setOffX times the row count plus the row of setOffY; for example, with 24-pixel
	 * tiles, 14 rows and an offset of (100,30), n = 4*14 + 1 = 57. Each column j then starts at n
	 * + j*rows and walks nh cells down.
	 */
	public void setTile() {//加载地图块

		int n = setOffX / tileWidth * mapSize[1] + setOffY / tileHight;
		int nw = (SCREEN_WIDTH) / tileWidth + 2;
		int nh = (SCREEN_HEIGHT) / tileHight + 2;

		for (int j = 0; j < nw; j++) {
			int s = n + j * mapSize[1];
			for (int i = s; i < s + nh; i++) {
				// The index check stops reads past either end of the grid near the map edges, and
				// -1 cells are skipped as empty.
				if (i < mapData.length && i >= 0) {
					if (mapData[i] != -1) {
						int tileIndex = getLow(mapData[i]);

						// The cell index is turned back into pixels: index divided by the row
						// count gives the column, and the remainder gives the row.
						int x = i / mapSize[1] * tileHight;
						int y = i % mapSize[1] * tileWidth;

						byte trans = (byte) getTrans(mapData[i]);

						// Tiles with the fire property also get an animated flame, shifted 5
						// pixels right.
						if (Tools
								.getProperties(
										tileProperties[getLow(inMapData(x, y))], Tools.TILE_FIRE))
							drawFire(x + 5, y);

						// Tiles with the multi-layer property go to layer 30, in front of the
						// normal map layer, so they can cover sprites.
						Tools.addObject(Tools.MAP_START + tileIndex, x, y, 0, 0, tileWidth,
								tileHight, Tools.TOP, trans,
								Tools.getProperties(tileProperties[getLow(inMapData(x, y))], Tools.TILE_MORE_LAYER)?30:Tools.MAP_LAYER);
					}
				}
			}

		}
	}

	/**
	 * Per-frame draw order: tiles, then background and foreground, then traps and props, then
	 * slide poles, whose check runs after their draw has moved the grab point. Rank 1 swaps in its
	 * own background, trap and prop routines and does not draw singleData2.
	 */
	public void setMap(Graphics g) {
		if (mapData != null)
			setTile();

		if (engine.gameRank == 1)
			setMapFG_马术关(g);
		else
			setMapFG(g);
		if (engine.gameRank == 1) {
			drawTrap_马术关(trapData);
			drawSingThings_马术关(singleData);
		} else {
			drawTrap(trapData);
			drawSingThings(singleData);
			
			drawSingThings_2(singleData2);
		}

		drawHuaGan2(huaGanData);
		checkHuaGan(huaGanData);
	}

	/**
	 * Clears a 240 x 220 black rectangle at the camera and then picks a background by rank. The
	 * first if-block has no body and has no effect.
	 */
	public void setMapFG(Graphics g) {
		g.setColor(0);
		g.fillRect(setOffX,setOffY, 240, 220);
		
		if (!isStop) {
			if (!engine.isSctrpe) {
				if (MyGameCanvas.gameStatus == MyGameCanvas.ST_PLAY) {

				}
			}
		}

		switch (gameRank) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:

			// Parallax speed 60 out of 80 keeps this backdrop moving slower than the tiles.
			drawFullScreenBG(Tools.IMG_BG3, setOffY, 60, Tools.BG_LAYER, true);
			
			break;
		case 2:

			drawWaterFall(waterFalldata);
			drawFullScreenBG(Tools.IMG_BG2, setOffY, 60, Tools.BG_LAYER, true);
			
			drawSingThings(singleData);

			break;

		case 7:
		case 8:
		case 9:
			drawFullScreenBG(Tools.IMG_BG4, setOffY, 70, Tools.BG_LAYER, true);
			break;

		case 10:
			
			// Rank 10 scrolls vertically: a filled rectangle sits behind enough image copies to
			// cover the screen height plus two. startPos climbs 20 pixels per frame unless a skill
			// status freezes it, and once the first copy's bottom rises above setOffY+10 it snaps
			// back to the camera top.
			Tools.addObject(Tools.TYPE_RECT, setOffX, setOffY, SCREEN_WIDTH, SCREEN_HEIGHT, true, Tools.TOP, 90, Tools.BG_LAYER);

			int imgH = Tools.getImage(Tools.IMG_BG5).getHeight();

			int times = SCREEN_HEIGHT/imgH+2;

			int speedY=0;
			
			if (engine.role.curStatus == GameInterface.STATUS_SKILL_龙 || engine.role.curStatus == GameInterface.STATUS_SKILL_自爆)

				speedY = 0;
			else
				speedY = -20;

			startPos += speedY;

			if (startPos + imgH < setOffY+10) {
				startPos = setOffY;
			}

			for (int i = 0; i < times; i++) {
				Tools.addObject(Tools.IMG_BG5, setOffX, startPos + i * imgH, Tools.TOP,Tools.TRANS_NONE, Tools.BG_LAYER);
			}

			break;
		}

	}

	
	/**
	 * Three 9 x 20 flame frames are chosen from gameTime mod 3, so every flame on screen shows the
	 * same frame.
	 */
	public void drawFire(int x,int y){
		Tools.addObject(Tools.IMG_FIRE, x, y, MyGameCanvas.gameTime%3*9, 0,9,20, Tools.TOP, Tools.TRANS_NONE, 11);
	}
	
	/**
	 * Rows {x, y, count}: each row draws count segments, each 24 pixels wide, side by side, and
	 * all segments share the gameTime-driven frame.
	 */
	public void drawWaterFall(short[][] array) {

		if (array==null) {
			return;
		}

		for (int i = 0; i < array.length; i++) {

			
			for(int j=0;j<array[i][2];j++)
				Tools.addObject(Tools.IMG_WATERFALL, array[i][0]+j*24, array[i][1],MyGameCanvas.gameTime % 3 * 24,0, 24, 45, Tools.TOP, Tools.TRANS_NONE, 10);
		}
	}

	public void drawSmoke(int x, int y) {

		
	}
	
	/**
	 * Static props: kind 0 draws a tree plus a vertically flipped copy 187 pixels above it, kind 1
	 * draws on the high layer 498, and kind 2 draws a stone. Other kinds draw nothing.
	 */
	public void drawSingThings(short[][] array) {

		if (array==null) {
			return;
		}

		for (int i = 0; i < array.length; i++) {

			short x = array[i][0];
			short y = array[i][1];

			switch (array[i][2]) {
			case 0:
				
				
				Tools.addObject(Tools.IMG_TREE, x, y, Tools.BOTTOM, Tools.TRANS_NONE, 8);
				Tools.addObject(Tools.IMG_TREE,x,y-187, Tools.BOTTOM, Tools.TRANS_VERTICAL, 8);
				break;

			case 1:
				
		
				Tools.addObject(Tools.IMG_TREE1, x, y, Tools.BOTTOM, Tools.TRANS_NONE, 498);
				
				break;

			case 2:
				Tools.addObject(Tools.IMG_STONE, x, y, Tools.BOTTOM, Tools.TRANS_NONE, 11);
				break;
			}

		}
	}
	
	/**
	 * Frame counter shared by every animated entry of drawSingThings_2; it advances once per
	 * animated entry drawn, so neighbouring entries show different frames.
	 */
	int index=0;
	
	/**
	 * Kinds 0, 3 and 4 animate three frames using the shared index, kind 1 draws water and kind 2
	 * draws an unanimated waterfall sprite.
	 */
	public void drawSingThings_2(short[][] array) {

		if (array==null) {
			return;
		}

		for (int i = 0; i < array.length; i++) {

			short x = array[i][0];
			short y = array[i][1];

			byte[][] imgData;
			byte[] motion;
			
			switch (array[i][2]) {
			case 0:
				imgData = new byte[][] { { 0, 0, 9, 20 },
						{ 9, 0, 9, 20 }, { 18, 0, 9, 20 }};
				
			motion = new byte[] { 0, 1, 2};

			Tools.addObject(Tools.IMG_FIRE, x, y, imgData[motion[index]], Tools.BOTTOM, Tools.TRANS_NONE, 498);
				
				if (++index == motion.length)
					index = 0;
				
				break;

			case 1:
				Tools.addObject(Tools.IMG_WATER, x, y, Tools.BOTTOM, Tools.TRANS_NONE, 22);
				break;
			case 2:
				Tools.addObject(Tools.IMG_WATERFALL, x, y, Tools.BOTTOM, Tools.TRANS_NONE, 498);
				break;
		
			case 3://瀑布
				imgData = new byte[][] { { 0, 0, 16, 96 },
						{ 16, 0, 16, 96 }, { 32, 0, 15, 96 }};
				
			motion = new byte[] { 0, 1, 2};

			Tools.addObject(Tools.IMG_WATERFALL, x, y, imgData[motion[index]], Tools.BOTTOM, Tools.TRANS_NONE, 18);
				
				if (++index == motion.length)
					index = 0;
				
				break;
				
			case 4:
				imgData = new byte[][] { { 0, 0, 16, 63 },
						{ 19, 0, 16, 63 }, { 38, 0, 15, 63 }};
				
			motion = new byte[] { 0, 1, 2};

			Tools.addObject(Tools.IMG_LIGHT, x, y, imgData[motion[index]], Tools.BOTTOM, Tools.TRANS_NONE, 18);
				
				if (++index == motion.length)
					index = 0;
				
				break;
				
			}

		}
	}

	/**
	 * Frames of shaking left; while it is positive, screenShake moves the camera up and down.
	 */
	static byte shakeTime = 0;

	/**
	 * Alternates the vertical offset by +2 or -2 on even or odd engine time and then clamps it to
	 * the map height, so shaking can never show space outside the map.
	 */
	public void screenShake() {
		if (shakeTime > 0) {
			--shakeTime;
			setOffY = (short)(setOffY + ((engine.time % 2) == 0 ? 2 : -2));
		}

		setOffY = (short) Math.max(setOffY, 0);
		setOffY = (short) Math.min(setOffY, (mapSize[1] * tileHight - SCREEN_HEIGHT));
	}
	
	
	/**
	 * Landing test against a block table: a 5-pixel strip starting 8 pixels below the role's y is
	 * tested against each block's box, whose size depends on its kind (39x24, 47x31, 48x48 or
	 * 96x20). The first hit sets roleY to the block top and blockNo, and the method returns true.
	 * Hitting a kind-3 platform also sets its stood-on flag, which starts its motion in moveTrap.
	 */
	public boolean onBlock(GameRole role, short[][] array) {
		if (array == null)
			return false;

		int w=0,h=0;
		
		for (int i = 0; i < array.length; i++) {

			switch (array[i][2]) {
			case 0:
				w=39;
				h=24;
	
				break;

			case 1:
				w=47;
				h=31;
				break;

			case 2:
				w=48;
				h=48;
				break;

			case 3:
				w=96;
				h=20;
				break;

			}
			
			if (Tools.hit(role.x, role.y+8, role.w, 5, array[i][0], array[i][1],w,h)) {

				if(array[i][2]==3){
					array[i][6]=1;
					if (array[i][3] == 0) {
						roleY = (short) (array[i][1] - h);
				
					} else {
						
						// A platform in state 1 is moving down 4 pixels per frame, so the resting
						// height is set 8 pixels higher to keep the role on it.
						roleY = (short) (array[i][1] - h - 8);

					}
				}else{

					roleY = (short) (array[i][1] - h);
					
				}
				
				blockNo = (byte) i;

				return true;
			}

		}

		return false;
	}
	
	/**
	 * Landing test against trap types 0 to 2 at a probe point: it applies only when the role's x
	 * exceeds x - 10, and tests a 19 x 5 box starting 25 pixels above the trap's y. On a hit the
	 * role rests 30 pixels above the trap's y.
	 */
	public boolean onBlock(int x, int y) {
		if (trapData == null) {
			return false;
		}

		for (byte i = 0; i < trapData.length; i++) {

			if (trapData[i][2] == 0 || trapData[i][2] == 1
					|| trapData[i][2] == 2) {

				if (engine.role.x > x - 10) {
					if (Tools.hit(x, y, engine.role.w, engine.role.h/2,
							trapData[i][0], (trapData[i][1] - 30)+5, 19, 5)){

						roleY = trapData[i][1] - 30;

						blockNo = i;

						return true;
					}
				}

			}
		}

		return false;
	}
	
/**
 * Camera anchor: the distance from the screen's left and top edges at which the role is held.
 */
int posX = 70, posY = 150;
	
	/**
	 * Largest camera step per call in AdjustSrceen with a facing direction.
	 */
	public static final byte SCEEN_MOVE=20;
	

	/**
	 * isStop sets a left camera limit once the end is reached; isStop_2 makes that switch happen
	 * only once per init.
	 */
	boolean isStop,isStop_2;
	
	/**
	 * Left camera limit that applies after checkStop fires.
	 */
	int mapW;
	
	
	/**
	 * Places the camera 320 pixels above the bottom of the map, using fixed 24-pixel rows.
	 */
	public void initY() {
		setOffY = mapSize[1] * 24 - 320;
		System.out.println("setOffY="+setOffY);
	}
	
	/**
	 * Once the camera passes within 300 pixels of the map's right end, it fixes that position as
	 * the new left limit so the view cannot scroll back.
	 */
	public void checkStop() {
	
		if(isStop_2==false){
			if(setOffX > mapSize[0] * 24 - 300){
				isStop=true;
				isStop_2=true;
				mapW = mapSize[0] * 24 - 300;
			}
		}

	}

	/**
	 * Snaps the camera so the role sits posX, posY from the top-left, then clamps it inside the
	 * map. For example, with x = 50 the raw offset -20 clamps to 0. Rank 0 always pins the view
	 * 320 pixels above the bottom.
	 */
	public void AdjustSrceen(int x, int y) {

		setOffX = (short) (x - posX);
		setOffX = (short) Math.max(setOffX, 0);
		setOffX = (short) Math.min(setOffX, (mapSize[0] * tileWidth - SCREEN_WIDTH));

		 setOffY = (short) (y - posY);
		 if(engine.gameRank==0)
		 setOffY=mapSize[1]*24-320;

		setOffY = (short) Math.max(setOffY, 0);
		setOffY = (short) Math.min(setOffY, (mapSize[1] * tileHight - SCREEN_HEIGHT));
	}
	
	/**
	 * Forced 10-pixel rightward scroll, with no clamping.
	 */
	public void AdjustSrceen_2(){
		
		 setOffX+=10;
	}

	
	/**
	 * Smooth follow: the role is held posX from the edge it faces away from, so a role facing left
	 * sits SCREEN_WIDTH - posX from the left. Within 20 pixels of that target the camera snaps;
	 * otherwise it steps 20 pixels. For example, facing right at x = 500 with setOffX = 380: the
	 * gap is 50, so it steps to 400. Vertical follow works the same way around posY.
	 */
	public void AdjustSrceen(int x, int y,boolean isLeft) {

		if(isLeft){
			
			if(Math.abs((x-(setOffX + SCREEN_WIDTH - posX)))<=20){
				setOffX = x-(SCREEN_WIDTH - posX);
			}else{
				if((x-setOffX)<(SCREEN_WIDTH - posX))
					setOffX = setOffX - SCEEN_MOVE;
				if((x-setOffX)>(SCREEN_WIDTH - posX))
					setOffX = setOffX + SCEEN_MOVE;
				}
			
		}else{
			if(Math.abs((x-(setOffX + posX)))<=20){
				setOffX = x - posX;
			}else{
				if((x-setOffX)>posX)
					setOffX = setOffX + SCEEN_MOVE;
				if((x-setOffX)<posX)
				    setOffX = setOffX - SCEEN_MOVE;
				}
		}

		// After checkStop fires, mapW replaces 0 as the left limit.
		if(isStop){
			setOffX = (short) Math.max(setOffX, mapW);
		}else{
			setOffX = (short) Math.max(setOffX, 0);
		}
		
		setOffX = (short) Math.min(setOffX, (mapSize[0] * tileWidth - SCREEN_WIDTH));

		 if(engine.gameRank>-1){
			if(Math.abs((y-setOffY-posY))>SCEEN_MOVE){
				 if((y-setOffY-posY)>=SCEEN_MOVE)
					 setOffY=setOffY+SCEEN_MOVE;
				 else
					 setOffY=setOffY-SCEEN_MOVE;
			}else
				  setOffY = (short) (y - posY);	 
		 }
		
		// Rank 1 keeps the view pinned to the map's bottom edge.
		if(engine.gameRank==1)
			setOffY=mapSize[1] * tileHight - SCREEN_HEIGHT;
		
		 setOffY = (short) Math.max(setOffY, 0);
		 setOffY = (short) Math.min(setOffY, (mapSize[1] * tileHight - SCREEN_HEIGHT));
	}

	boolean isGoOn = true;

	public static int[][] starPos;
	public static int[][] starSpeed;

	

	/**
	 * True when the cell holds a slope tile drawn with transform 1; canSlant_LEFT tests transform
	 * 0 on the same property. Off-map cells and a missing map give false.
	 */
	public boolean canSlant_RIGHT(int x, int y) {// 遮罩返回值  

		if (mapData == null)
			return false;
		
		if (inMapData(x, y) != -1) {
			if (Tools.getProperties(
					tileProperties[getLow(inMapData(x, y))], Tools.TILE_斜坡))
			if(getTrans(inMapData(x, y))==1)
				return true;
			else
				return false;
			
			return false;
		}

		return false;
	}
	
	public boolean canSlant_LEFT(int x, int y) {// 遮罩返回值  

		if (mapData == null)
			return false;
		
		if (inMapData(x, y) != -1) {
			if (Tools.getProperties(
					tileProperties[getLow(inMapData(x, y))], Tools.TILE_斜坡))
			if(getTrans(inMapData(x, y))==0)
				return true;
			else
				return false;
			
			return false;
		}

		return false;
	}
	
	/**
	 * Property bit 7 marks climbable ladder cells.
	 */
	public final boolean isLadder(int x, int y) {// 遮罩返回值 是否可往上爬

		if (mapData == null)
			return false;

		int v = inMapData(x, y);
		if (v == -1)
			return false;

		// 判断是否是梯子
		if (Tools.getProperties(tileProperties[getLow(v)], (byte) 7)) {
			return true;
		}

		return false;
	}
	
	/**
	 * Off-map positions count as passable; inside the map, the up-pass property decides.
	 */
	public boolean canUp(int x, int y) {// 是否可往上走

		if (inMapData(x, y) != -1) {// 然后判断是否可往上走

			if (!Tools.getProperties(tileProperties[getLow(inMapData(x, y))],
					Tools.TILE_UP_PASS))
				return false;
		}

		return true;
	}
	
	/**
	 * Rebound only triggers on the half of the 24-pixel cell that faces the wall: with transform 0
	 * the x within the cell must be above 12, and with transform 1 below 12. For example, x = 50
	 * is 2 into its cell, so only transform 1 rebounds. Exactly 12 never rebounds.
	 */
	public final boolean canRebound(int x, int y) {// 遮罩返回值 可否反弹

		if (inMapData(x, y) == -1) {
			return false;
		}

		if (Tools.getProperties(tileProperties[getLow(inMapData(x, y))], Tools.TILE_LD_REBOUND)) {
			
			if(x - x / 24 * 24 > 12&&getTrans(inMapData(x, y))==0)
				return true;
			if(x - x / 24 * 24 < 12&&getTrans(inMapData(x, y))==1)
				return true;
		}

		return false;
	}
	
	public final boolean canWall(int x, int y) {// 遮罩返回值 是否可挂墙

		if (inMapData(x, y) == -1) {
			return false;
		}

		if (Tools.getProperties(tileProperties[getLow(inMapData(x, y))], Tools.TILE_WALL)) {
			return true;
		}

		return false;
	}
	
	/**
	 * With no map loaded, or off the map, the role may fall; inside the map, the down-pass
	 * property decides.
	 */
	public final boolean canFall(int x, int y) {// 遮罩返回值 可否掉落

		if (mapData == null)
			return true;

		if (inMapData(x, y) != -1) {			
			if (!Tools.getProperties(tileProperties[getLow(inMapData(x, y))],Tools.TILE_DOWN_PASS))
				return false;
		}

		return true;
	}
	
	public final boolean canClimb(int x, int y) {// 遮罩返回值 可否攀岩

		if (mapData == null)
			return false;

		if (inMapData(x, y) == -1) {
			return false;
		}

		if (Tools.getProperties(tileProperties[getLow(inMapData(x, y))], Tools.TILE_CLIMB)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns false in every case, so tiles never cause damage through this query.
	 */
	public final boolean canHurt(int x, int y) {// 遮罩返回值 是否受伤

		if (mapData == null)
			return false;

		return false;
	}
	
	/**
	 * Sideways movement follows the same rule as canFall, using the left-right pass property.
	 */
	public boolean canRun(int x, int y) {// 遮罩返回值 是否可跑
		if (mapData == null)
			return true;

		if (inMapData(x, y) != -1) {
			if (!Tools.getProperties(tileProperties[getLow(inMapData(x, y))],
					Tools.TILE_LR_PASS))
				return false;
		}

		return true;
	}

	/**
	 * Pixel to cell lookup: x gives the column and y gives the row, and -1 is returned outside the
	 * grid. That is the same value as an empty cell, so callers treat both as nothing. For
	 * example, (50,30) with 24-pixel tiles is column 2, row 1.
	 */
	public byte inMapData(int x, int y) {// 地图数据值

		int i = x / tileWidth;
		int j = y / tileHight;

		if (i < 0 || i >= mapSize[0] || j < 0 || j >= mapSize[1]) {
			return -1;
		}

		int n = i * mapSize[1] + j;

		return mapData[n];
	}

	/**
	 * Bits 6 and 7 of a cell byte hold the draw transform; getLow keeps bits 0 to 5 as the tile
	 * number, so a map can use up to 64 tile kinds.
	 */
	public static int getTrans(int v) {
		return (v >> 6) & 3;
	}

	/**
	 * Returns bit 6 of v on its own.
	 */
	public static int get2nd(int v) {
		return (v << 1) >> 7 & 1;
	}

	public static int getLow(int v) {
		return v & 63;
	}

	/**
	 * Reads a byte as unsigned, so -1 becomes 255; this lets map sizes up to 255 be stored in one
	 * byte.
	 */
	static int bToi(byte b) {
		int t = b;
		if (t < 0) {
			t += 256;
		}
		return t;
	}

	/**
	 * Parallax tiling: the first copy starts at setOffX * speed / 80, so speed 80 follows the
	 * camera exactly and speed 0 stays fixed in the world. The loop then moves it forward in
	 * image-width steps until it is less than one width left of the camera. For example, with
	 * camera 800, speed 60 and width 240, the start is 600, and since 800 - 600 < 240 it stays
	 * there. Screen width / image width + 2 copies cover the view.
	 */
	public static void drawFullScreenBG(int imgIndex, int y, int speed,int level, boolean isTransNone) {

		int imgW = Tools.getImage(imgIndex).getWidth();

		int times = SCREEN_WIDTH / imgW + 2;

		int startPos = (setOffX*(speed) * 10 / 800);
		
		while((setOffX-startPos)>=imgW){
			startPos+=imgW;
		}
			
		for (int i = 0; i < times; i++) {
			Tools.addObject(imgIndex, startPos + i * imgW, y, Tools.TOP,
					isTransNone ? Tools.TRANS_NONE : Tools.TRANS_HORIZONTAL, level);
		}
	}

	


	public void drawJianTou(int x, int y) {
		int[][] array = { { 0, 0, 19, 21 }, { 19, 0, 26, 21 }, { 1, 21, 32, 17 } };

		byte[] motion = { 0, 0, 1, 1, 2, 2, 1, 1 };

		byte[] adx = { 0, 0, -4, -4, -7, -7, -4, -4 }, ady = { 0, 0, 0, 0, -3,
				-3, 0, 0 };
	}

	static int startPos;

	/**
	 * File layout: unsigned column count, unsigned row count, tile width, tile height, then
	 * columns * rows cell bytes, a short tile count, and for each tile a length-prefixed name and
	 * a short of property bits. On an IOException the trace is printed and whatever was read so
	 * far stays in place.
	 */
	public void loadMap(String file) {
		mapData = null;
		tileProperties = null;

		DataInputStream in = new DataInputStream(this.getClass()
				.getResourceAsStream("/dat/" + file));
		try {
			mapSize[0] = bToi(in.readByte());
			mapSize[1] = bToi(in.readByte());
			tileWidth = in.readByte();
			tileHight = in.readByte();
			int size = mapSize[0] * mapSize[1];
			mapData = new byte[size];
			in.readFully(mapData);

			int len = in.readShort();

			name = new String[len];
			tileProperties = new short[len];

			for (int i = 0; i < len; i++) {

				int nameLen = in.readByte();

				byte[] names = new byte[nameLen];

				in.readFully(names);
				name[i] = new String(names);
				tileProperties[i] = in.readShort();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static byte STARNUM=5;
	
	int[] type;
	
	/**
	 * Gives each of the STARNUM stars a start position, a horizontal speed and a type from
	 * engine.result, with x offset by 240.
	 */
	public void initStar() {
		
		starPos = new int[STARNUM][2];
		starSpeed = new int[STARNUM][2];
		type = new int[STARNUM];
		
		for(int i=0;i<STARNUM;i++){
			
			starPos[i][0]=engine.result(240)+240;
			starPos[i][1]=engine.result(320);
			
			starSpeed[i][0]=engine.result(3, 10);
			starSpeed[i][1]=0;
			
			type[i]=engine.result(4);
		}

	}
	
	public void drawStar() {
		
	}
	
	
	/**
	 * Slide-pole rows: [0],[1] where drawing starts, [2] state (0 waiting, 1 sliding, 2 finished),
	 * [3] segment count, [4],[5] grab point, [6],[7] grab point step per frame, [8] frame counter,
	 * [9] frame limit, [10] 0 to slant right and anything else to slant left.
	 */
	short[][] huaGanData;
	/**
	 * Moves the grab point of each sliding pole by one step per call until the counter reaches the
	 * limit, then draws the pole as segments offset 24 pixels diagonally.
	 */
	public void drawHuaGan2(short[][] array) {

		if (array==null) {
			return;
		}

		for (int i = 0; i < array.length; i++) {

				if(array[i][2]==1){
					
					array[i][4]+=array[i][6];
					array[i][5]+=array[i][7];
					
					if(++array[i][8]==array[i][9]){
						array[i][2]=2;

					}
				}
				

				for(int j=0;j<array[i][3];j++){
					if(array[i][10]==0)//向右滑
					Tools.addObject(Tools.IMG_ITEM3, array[i][0]+j*24, array[i][1]+j*24, Tools.TOP, Tools.TRANS_HORIZONTAL,30);
					else//向左滑
					Tools.addObject(Tools.IMG_ITEM3, array[i][0]-j*24, array[i][1]+j*24, Tools.TOP, Tools.TRANS_NONE,30);
						
				}
					
			
			
		}
	}
	
	/**
	 * When the role touches the 24 x 24 grab point of a waiting pole, the pole starts sliding and
	 * the role switches to the slide status. The role is placed 30 pixels to one side and 45 or 50
	 * pixels below the grab point, depending on facing, and receives the pole's step and frame
	 * limit. Each pole can only be grabbed once, because its state leaves 0.
	 */
	public void checkHuaGan(short[][] array) {
		if (array == null)
			return;
		
		for (int i = 0; i < array.length; i++) {
			if (Tools.hit(engine.role.x, engine.role.y, engine.role.w, engine.role.h, array[i][4], array[i][5],24,24)) {

				if(engine.role.curStatus!=GameInterface.STATUS_HUAGAN&&array[i][2]==0){
					array[i][2]=1;
					engine.role.setStatus(GameInterface.STATUS_HUAGAN);
					
					if(engine.role.isLeft){
						engine.role.x=array[i][4]+30;
					}else{
						engine.role.x=array[i][4]-30;
					}
					if(engine.role.isLeft){
						engine.role.y=array[i][5]+50;
					}else{
						engine.role.y=array[i][5]+45;
					}
					
					engine.role.huaganSpeedx=array[i][6];
					engine.role.huaganSpeedy=array[i][7];
					engine.role.huaganTime=array[i][9];
					
				}
			}
		}
	}
	
	
	/**
	 * Rank 1 auto-scroll: 10 pixels right per call, with no clamp.
	 */
	public void AdjustSrceen_马术关() {

		setOffX += 10;
	}
	
	/**
	 * Moves the camera up 2 pixels per call, with no clamp.
	 */
	public void AdjustSrceen_滚石关() {

		setOffY -= 2;
	}
	
/**
 * Rank 1 setup: the rain is scattered around the current camera, then the obstacle rows and grass
 * rows are set and the grid is fixed at 500 x 14 cells of 24 pixels. No map file is read, so
 * mapData stays null from free() and no tiles are drawn. The camera is placed last because it has
 * to clamp against the new grid size.
 */
public void init_马术关(){
		
		free();
		
		initRianData();
		
		 trapData=new short[][] { 
				 
				 {210,319,0,0,0,0},
				 {2135,319,0,0,0,0},
				 {2135,319,0,0,0,0},
				 {4225,319,0,0,0,0},
				 {6530,319,0,0,0,0},
				 {8640,319,0,0,0,0},
				 {10800,319,0,0,0,0},

		};
		//设置障碍物。
		 singleData = new short[][] {
				{120,336,5},{578,336,5},{770,336,5},{1130,336,5},{1322,336,5},{1490,336,5},
				{1890,336,5}, {2280,336,5},{2472,336,5},{2860,336,5},{3265,336,5},{3480,336,5},{3794,336,5},
				{4345,336,5},{4825,336,5},{5160,336,5},{5544,336,5},
				{168,336,5},{385,336,5},{698,336,5},{1082,336,5},{1250,336,5},{1562,336,5},
				
			
				{1800,336,5},{2042,336,5},{2186,336,5},{2520,336,5},{2738,336,5},{3146,336,5},
				
				{3700,336,5},{3890,336,5},{4225,336,5},{4780,336,5},{4955,336,5},{5280,336,5},
				
				{5505,336,5},{240,336,5},{1156,336,5},{1540,336,5},{2260,336,5},{2644,336,5},
				
				{2980,336,5},{3780,336,5},{4560,336,5},{4944,336,5},{5720,336,5},{6530,336,5},
				{6960,336,5},{7588,336,5},{8690,336,5},
				
				{9650,336,5},{10320,336,5},{11088,336,5},{336,336,5},{770,336,5},{1396,336,5},{2164,336,5},{2500,336,5},{3124,336,5},{3600,336,5},{4084,336,5},{4372,336,5},
				
				{5040,336,5},{5476,336,5},{6292,336,5},{7400,336,5},{7780,336,5},{8450,336,5},{9560,336,5},{9910,336,5},{10560,336,5},{11010,336,5},{360,336,5},{1734,336,5},{2310,336,5},{3390,336,5},{3966,336,5},{4470,336,5},
				
				{5670,336,5},{6840,336,5},{7416,336,5},{8580,336,5},{9795,336,5},{10440,336,5},{11382,336,5},{13035,336,5},{14475,336,5},{15480,336,5},{16632,336,5},{504,336,5},{1155,336,5},{2094,336,5},{3246,336,5},{3750,336,5},{4686,336,5},
				
				{5400,336,5},{6126,336,5},{6558,336,5},{7560,336,5},{8214,336,5},{9438,336,5},{11100,336,5},{11670,336,5},{12675,336,5},{14340,336,5},{14865,336,5},{15840,336,5},{16515,336,5},
				
		};
		//地图结构 地图列宽 多少行 多少列 每空各宽 各高 
		mapSize[0] = 500;
		mapSize[1] = 14;
		tileWidth = 24;
		tileHight = 24;
		 
		 AdjustSrceen(engine.role.x, engine.role.y);	 

	}

	/**
	 * Three stacked backdrops with parallax speeds 70, 22 and 0, placed 169 and 271 pixels below
	 * the top, followed by the rain.
	 */
	public void setMapFG_马术关(Graphics g) {
		g.setColor(0);
		g.fillRect(setOffX,setOffY, 240, 220);
		drawFullScreenBG(Tools.IMG_BG1_1,setOffY, 70, Tools.BG_LAYER, true);
		drawFullScreenBG(Tools.IMG_BG1_2, setOffY+169, 22, Tools.BG_LAYER_2, true);
		drawFullScreenBG(Tools.IMG_BG1_3, setOffY+169+102, 0, Tools.BG_LAYER_3, true);
	
		drawRian();
				
	}
	
	
	/**
	 * Only kind 5 rows draw, and their stored y is ignored: the grass sits on the map's bottom
	 * edge.
	 */
	public void drawSingThings_马术关(short[][] array){
		
		if (array==null) {
			return;
		}

		for (int i = 0; i < array.length; i++) {

			short x = array[i][0];
			short y = array[i][1];

			switch (array[i][2]) {
			case 5:
				Tools.addObject(Tools.IMG_ST_GRASSS, x,mapSize[1]*tileHight, Tools.BOTTOM, Tools.TRANS_NONE, 500);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Obstacles in state 0 draw whole. In state 1, set by checkTrap_马术关, each call moves the
	 * obstacle by table steps indexed by counter mod 6 and draws it as three pieces on odd counts
	 * only, which makes it blink. After seven steps it reaches state 2 and is no longer drawn.
	 * Over those seven steps it moves 45 pixels right and 10 pixels up in total.
	 */
	public void drawTrap_马术关(short[][] array){
		if(array==null)
			return;

		byte[] adjustX = null, adjustY = null;
		
		short[][] imgData = null;
		
		for (int i = 0; i < array.length; i++) {
			switch (array[i][2]) {
			case 0://障碍物
			
				imgData=new short[][]{{0,0,45,65},{45,0,23,25},{45,26,23,16},{45,43,23,20}};
				
				switch (array[i][3]) {
				case 0:
					Tools.addObject(Tools.IMG_TRAP_WOOD, array[i][0],array[i][1],imgData[0],Tools.BOTTOM,Tools.TRANS_NONE,21);
					break;
				case 1:
					
					adjustY=new byte[]{-5,-10,-5,0,5,10,15};
					adjustX=new byte[]{15,10,5,0,0,0,0};
					
						array[i][0]+=adjustX[array[i][4]%6];
						array[i][1]+=adjustY[array[i][4]%6];
					
					if(array[i][4]%2 != 0){
						Tools.addObject(Tools.IMG_TRAP_WOOD, array[i][0]+10,array[i][1]-40,imgData[1],Tools.BOTTOM,Tools.TRANS_NONE,20);
						Tools.addObject(Tools.IMG_TRAP_WOOD, array[i][0]+15,array[i][1]-20,imgData[2],Tools.BOTTOM,Tools.TRANS_NONE,20);
						Tools.addObject(Tools.IMG_TRAP_WOOD, array[i][0]+20,array[i][1],imgData[3],Tools.BOTTOM,Tools.TRANS_NONE,20);
					}
						
					if(++array[i][4]==adjustY.length){
						array[i][3]=2;
					}
										
					break;
								
				}
				

				break;
				
			}
			

		}
	}
	
	
	/**
	 * A role box shrunk by 15 pixels on each side and 30 in height is tested against each standing
	 * 45 x 65 obstacle. A hit knocks the obstacle over, starts 10 frames of injury and takes one
	 * hp. Because the obstacle then leaves state 0, each one can hurt the role only once.
	 */
	public void checkTrap_马术关(short[][] array) {
		if (array == null)
			return;

		

		for (int i = 0; i < array.length; i++) {

			switch (array[i][2]) {
			case 0:

				if (Tools.hit(engine.role.x+15, engine.role.y - 15, engine.role.w-30, engine.role.h-30,
						array[i][0],
						array[i][1],
						45, 65)&&array[i][3]==0) {
												
					array[i][3]=1;
											
					engine.role.injureTime=10;
					
					engine.role.hp--;
					
				}

				break;
			}
		}
	}
	
	/**
	 * Fifty rain drops stored as {x, y, frame}, where frame picks a row of imgRianData.
	 */
	short[][] rianData=new short[50][3];
	
	/**
	 * Scatters every drop within one screen of the current camera position.
	 */
	public void initRianData() {
		for (int i = 0; i < rianData.length; i++) {
			
			rianData[i][0]=(short)(setOffX+engine.result(SCREEN_WIDTH));
			rianData[i][1]=(short)(setOffY+engine.result(SCREEN_HEIGHT));
			rianData[i][2]=(short)(engine.result(2));
		}
	}
	
	byte[][] imgRianData={{0,12,6,12},{0,6,6,12},{0,0,6,12}};
	
	/**
	 * Each call moves every drop 6 pixels left and 12 pixels down. A drop that leaves the view by
	 * 10 pixels on the left or 20 pixels below is placed again at a random spot on screen with a
	 * new frame, so the number of drops stays at 50.
	 */
	public void drawRian() {
		
		for (int i = 0; i < rianData.length; i++) {
			
			rianData[i][0]-=6;
			rianData[i][1]+=12;

			if(rianData[i][0]<=setOffX-10||rianData[i][1]>=setOffY+SCREEN_HEIGHT+20){
				rianData[i][0]=(short)(setOffX+engine.result(SCREEN_WIDTH));
				rianData[i][1]=(short)(setOffY+engine.result(SCREEN_HEIGHT));
				rianData[i][2]=(short)(engine.result(2));
			}
			
			Tools.addObject(Tools.IMG_RIAN, rianData[i][0],rianData[i][1] , imgRianData[rianData[i][2]],Tools.BOTTOM, Tools.TRANS_NONE, 5000);
			
		}
		
	}
}
