/*
 * Loads and caches the game's images and queues draw requests to be rendered later. Images are
 * looked up by their position in FILESNAME and loaded lazily into imgs. Tile sets are loaded or
 * cut into the groups of imgGroup, and drawClipImage picks a group when the index is 100 or more.
 * Each addObject overload writes one entry into the parallel arrays at curIndex and calls
 * setIndex, which appends that slot to drawObj; drawMe later renders a slot according to its type.
 * Most overloads first cull the entry against a 240 by 320 view through isDraw, which reads the
 * map offsets in GameMap. zoomin scales image pixels by a percentage and keeps their RGB data in a
 * ten-slot cache.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * All members are static, so the image caches and the draw queue are shared by every caller.
 */
public final class Tools {
	
	public static final int ROLE_LAYER=20;
	public static final int MAP_LAYER=10;
	public static final int BG_LAYER=5;
	public static final int BG_LAYER_2=7;
	public static final int BG_LAYER_3=9;
	public static final int INTERFACE_LAYER=500;
	public static final int MAP_START=100;
	/**
	 * Queues one clipped image part for each group of five bytes in frmData: a rect index into
	 * frmsRect (read as unsigned), the x offset when facing right, the y offset, the x offset when
	 * facing left, and a transform code. The offsets are signed bytes, so each part lies within
	 * -128..127 of (rx, ry). Facing left takes the x at w+3 and XORs the code with 1. That swaps
	 * TRANS_NONE with TRANS_HORIZONTAL and TRANS_VERTICAL with TRANS_CENTER, so under
	 * drawClipImage's mapping each part gains or loses a left-right mirror.
	 */
	public static void drawFrame(byte imgIndex,int rx,int ry,boolean isLeft,byte[][] frmsRect,byte[] frmData,int leavel){
		for(int w=0;w<frmData.length;w+=5)
		{
			Tools.addObject(imgIndex,//imgindex
					rx+frmData[w+(isLeft?3:1)],//x
					ry+frmData[w+2],//y
					Tools.bToi(frmsRect[Tools.bToi(frmData[w])][0]),//clipX
					Tools.bToi(frmsRect[Tools.bToi(frmData[w])][1]),//clipY
					Tools.bToi(frmsRect[Tools.bToi(frmData[w])][2]),//clipW
					Tools.bToi(frmsRect[Tools.bToi(frmData[w])][3]),//clipH
					Graphics.LEFT|Graphics.BOTTOM,//Anchor
					isLeft?(byte)(frmData[w+4]^1):frmData[w+4], leavel);//trans
		}
	}
	/**
	 * Uses the same five-entry layout as drawFrame, but with shorts: offsets may exceed the byte
	 * range, the rect index is used directly without bToi, and only the low byte of the transform
	 * entry is kept.
	 */
	public static void drawRoleFrame(byte imgIndex,int rx,int ry,boolean isLeft,byte[][] frmsRect,short[] frmData,int leavel){
		for(int i=0;i<frmData.length;i+=5)
		{
			Tools.addObject(imgIndex,//imgindex
					rx + frmData[i + (isLeft ? 3 : 1)],//x
					ry + frmData[i + 2],//y
					Tools.bToi(frmsRect[frmData[i]][0]),//clipX
					Tools.bToi(frmsRect[frmData[i]][1]),//clipY
					Tools.bToi(frmsRect[frmData[i]][2]),//clipW
					Tools.bToi(frmsRect[frmData[i]][3]),//clipH
					Graphics.LEFT|Graphics.BOTTOM,//Anchor
					isLeft ? (byte)(frmData[i + 4] ^ 1) : (byte)frmData[i + 4], leavel);//trans
		}
	}
	/**
	 * Reads a byte as unsigned. Values 0..127 stay as they are and -128..-1 become 128..255, so
	 * -56 gives 200. It is used wherever clip rectangles or rect indexes are packed into bytes.
	 */
	public static int bToi(byte b)
	{
		int i=b;
		if(b<0)
		{
			i+=256;
		}
		return i;	
	}
	/**
	 * Each name is loaded as /images/<name>.png, and its position is the number held by the
	 * matching IMG_ constant below. Inserting or reordering a name therefore shifts every constant
	 * after it. The array's length also sizes imgs, buff and buffTrans.
	 */
	public static final String[] FILESNAME=
	{"bg1_1","bg1_2","bg1_3","bg2","bg3","bg4","bg5","boss1","boss2","box","cp","eff","eff_boom","eff_boom2","enemy1","enemy2","enemy3","enemy4","enemy_mgrz","fire","grass1","hit","huolong","interface","item3","jg","light","logo","menubg","menubg2","menucharact","monternet","number3","poisonEff","rian","rim","role","role2","role_h","shot","shot2","shot_boss","shot_jian","skill","skillicon","sp","st_grasss","stone","stone_d","stone_x","stone_z","talk","talkicon","trap_dai","trap_jian","trap_tie","trap_wood","trap_xs","tree","tree1","tree2","water","waterfall"};
	public static final byte IMG_BG1_1=0;
	public static final byte IMG_BG1_2=1;
	public static final byte IMG_BG1_3=2;
	public static final byte IMG_BG2=3;
	public static final byte IMG_BG3=4;
	public static final byte IMG_BG4=5;
	public static final byte IMG_BG5=6;
	public static final byte IMG_BOSS1=7;
	public static final byte IMG_BOSS2=8;
	public static final byte IMG_BOX=9;
	public static final byte IMG_CP=10;
	public static final byte IMG_EFF=11;
	public static final byte IMG_EFF_BOOM=12;//12
	public static final byte IMG_EFF_BOOM2=13;
	public static final byte IMG_ENEMY1=14;
	public static final byte IMG_ENEMY2=15;
	public static final byte IMG_ENEMY3=16;
	public static final byte IMG_ENEMY4=17;
	public static final byte IMG_ENEMY_MGRZ=18;
	public static final byte IMG_FIRE=19;
	public static final byte IMG_GRASS1=20;
	public static final byte IMG_HIT=21;
	public static final byte IMG_HUOLONG=22;
	public static final byte IMG_INTERFACE=23;
	public static final byte IMG_ITEM3=24;
	public static final byte IMG_JG=25;
	public static final byte IMG_LIGHT=26;
	public static final byte IMG_LOGO=27;
	public static final byte IMG_MENUBG=28;
	public static final byte IMG_MENUBG2=29;
	public static final byte IMG_MENUCHARACT=30;
	public static final byte IMG_MONTERNET=31;
	public static final byte IMG_NUMBER3=32;
	public static final byte IMG_POISONEFF=33; 
	public static final byte IMG_RIAN=34; 
	public static final byte IMG_RIM=35; 
	public static final byte IMG_ROLE=36; 
	public static final byte IMG_ROLE2=37; 
	public static final byte IMG_ROLE_H=38; 
	public static final byte IMG_SHOT=39; 
	public static final byte IMG_SHOT2=40; 
	public static final byte IMG_SHOT_BOSS=41; 
	public static final byte IMG_SHOT_JIAN=42; 
	public static final byte IMG_SKILL=43; 
	public static final byte IMG_SKILLICON=44; 
	public static final byte IMG_SP=45;
	public static final byte IMG_ST_GRASSS=46; 
	public static final byte IMG_STONE=47; 
	public static final byte IMG_STONE_D=48; 
	public static final byte IMG_STONE_X=49;
	public static final byte IMG_STONE_Z=50; 
	public static final byte IMG_TALK=51;
	public static final byte IMG_TALKICON=52;
	public static final byte IMG_TRAP_DAI=53; 
	public static final byte IMG_TRAP_JIAN=54; 
	public static final byte IMG_TRAP_TIE=55; 
	public static final byte IMG_TRAP_WOOD=56; 
	public static final byte IMG_TRAP_XS=57; 
	public static final byte IMG_TREE=58; 
	public static final byte IMG_TREE1=59;
	public static final byte IMG_TREE2=60;
	public static final byte IMG_WATER=61;
	public static final byte IMG_WATERFALL=62;
	
	/**
	 * isDraw culls only for TOP and BOTTOM, and drawMe's shape cases treat any anchor other than
	 * exactly TOP as giving the bottom edge.
	 */
	public static final int TOP = Graphics.TOP|Graphics.LEFT;
    public static final int BOTTOM = Graphics.BOTTOM|Graphics.LEFT;
    public static final int R_T = Graphics.RIGHT|Graphics.TOP;
    public static final int R_B = Graphics.RIGHT|Graphics.BOTTOM;
    public static final int T_H = Graphics.TOP|Graphics.HCENTER;
    public static final int B_H = Graphics.BOTTOM|Graphics.HCENTER;

	/**
	 * Filled by getImage; a slot stays null when loading fails, so the next getImage call tries
	 * again.
	 */
	private static Image[] imgs = new Image[FILESNAME.length];
	/**
	 * Holds one transformed copy per image, and buffTrans records the code it was built with.
	 */
	private static Image[] buff = new Image[FILESNAME.length];
	private static byte[] buffTrans = new byte[FILESNAME.length];
	/**
	 * Ten groups of tiles, filled by createImage(String[],int) or SpliteImage and reached through
	 * getImageFromGroup.
	 */
	private static Image[][] imgGroup=new Image[10][];
	/**
	 * Transform codes used by the draw queue, zoomin and getImage(int,int). drawClipImage remaps
	 * them before drawRegion: TRANS_HORIZONTAL becomes Sprite.TRANS_MIRROR and TRANS_VERTICAL
	 * becomes Sprite.TRANS_MIRROR_ROT180.
	 */
	public final static byte TRANS_NONE = Sprite.TRANS_NONE;
	public final static byte TRANS_HORIZONTAL = Sprite.TRANS_MIRROR_ROT180;
	public final static byte TRANS_VERTICAL = Sprite.TRANS_MIRROR;
	public final static byte TRANS_CENTER = Sprite.TRANS_ROT180;
	
	
	/**
	 * Loads the image on first use and caches it in imgs; a failed load returns null and leaves
	 * the slot empty.
	 */
	public static Image getImage(int index){
        Image img = imgs[index];
		if(img == null){
			imgs[index] = createImage(FILESNAME[index]);
			img = imgs[index];
		}
		return img;
	}
	/**
	 * Returns a full left-right mirrored copy; getImage(int,int) uses it for TRANS_HORIZONTAL.
	 */
	public static Image getHorizontalImage(Image img){
		return Image.createImage(img,0,0,img.getWidth(),img.getHeight(),Sprite.TRANS_MIRROR);
	}
	/**
	 * Returns a full copy flipped top to bottom (a mirror plus a 180 degree turn);
	 * getImage(int,int) uses it for TRANS_VERTICAL.
	 */
	public static Image getVericalImage(Image img){
		return Image.createImage(img,0,0,img.getWidth(),img.getHeight(),Sprite.TRANS_MIRROR_ROT180);
	}
	/**
	 * Returns a full copy turned 180 degrees, used for TRANS_CENTER.
	 */
	public static Image getCenterImage(Image img){
		return Image.createImage(img,0,0,img.getWidth(),img.getHeight(),Sprite.TRANS_ROT180);
	}
	/**
	 * TRANS_NONE gives the plain image; another code gives the transformed copy, kept in buff
	 * until a different code is asked for.
	 */
	public static Image getImage(int index,int trans){
		Image img = getImage(index);
        // A new copy is built only when none exists or the requested code differs from the cached
        // one, so alternating two codes on one image rebuilds it every time.
        if(buff[index] == null || trans != buffTrans[index]){
			switch(trans){
                // Returns before buffTrans is written, so any cached copy and its code stay in
                // place.
                case TRANS_NONE:
					return img;
				case TRANS_HORIZONTAL:
					buff[index] = getHorizontalImage(img);
					break;
				case TRANS_VERTICAL:
					buff[index] = getVericalImage(img);
					break;
				// Falls through to the empty default. An unlisted code keeps the existing copy, or
				// null if there is none, but still records the new code.
				case TRANS_CENTER:
					buff[index] = getCenterImage(img);
				default:
					break;
			}
			buffTrans[index] = (byte) trans;
        }
		return buff[index];
	}
	/**
	 * Splits a combined index into group and tile: 215 gives group 2, tile 15. Only tiles 0 to 99
	 * of a group can be reached this way.
	 */
	public static Image getImageFromGroup(int index){
		int group=index/100;
		int i=index%100;
		return imgGroup[group][i];
	}
	/**
	 * Loads the named tiles into imgGroup[group], from /images/map2/ for gameRank 7 to 9 and
	 * from /images/map/ otherwise. A file that fails to load stays null. The return value is
	 * always null.
	 */
	public static Image[] createImage(String []names,int group){
		imgGroup[group]=null;
		imgGroup[group]=new Image[names.length];
		for(int i = 0; i < names.length;i++){
			try{
				if(GameEngine.gameRank==7||GameEngine.gameRank==8||GameEngine.gameRank==9)
				imgGroup[group][i] = Image.createImage("/images/map2/"+names[i]+".png");
				else
				imgGroup[group][i] = Image.createImage("/images/map/"+names[i]+".png");
			}
			catch (Exception e) {
				System.out.println(" map Image error:"+names[i]);
			}
		}
		return null;
	}
	/**
	 * Image.createImage(w,h) returns a mutable image, initially white, that can be drawn into
	 * through its getGraphics.
	 */
	public static Image createBuff(int w,int h){
		return Image.createImage(w,h);
	}
	/**
	 * On a missing or undecodable resource it prints the name and stack trace and returns null,
	 * which callers such as getImage must handle.
	 */
	public static Image createImage(String imgName){
		try{
			return Image.createImage("/images/"+imgName+".png");
		}catch(Exception e){
			System.out.println("imgName="+imgName);
			e.printStackTrace();
			return null;
		}		
	}
	/**
	 * Cuts one sub-image per row of imgData into imgGroup[group], each row being x, y, width and
	 * height as unsigned bytes, then drops the source from imgs. The group array is replaced
	 * before any cut is made, so a cut that throws leaves it partly filled. The source loads once
	 * and is then reused from the cache for later rows.
	 */
	public static void SpliteImage(int imgIndex,byte[][] imgData,int group){
		imgGroup[group]=new Image[imgData.length];
		for(int i=0;i<imgData.length;i++){
			imgGroup[group][i]=Image.createImage(getImage(imgIndex), bToi(imgData[i][0]), bToi(imgData[i][1]), bToi(imgData[i][2]), bToi(imgData[i][3]),0);
		}
		removeImage(imgIndex);
	}
	/**
	 * Clears only the cached original; any transformed copy in buff stays referenced.
	 */
	public static void removeImage(int index){
		imgs[index] = null;
	}
	/**
	 * Group 1 is the only tile group released here; the other groups and buff are left as they
	 * are.
	 */
	public static void removeAllImage(){
		for(int i=0; i<imgs.length; i++){
			removeImage(i);
		}
		imgGroup[1]=null;
	}
    /**
     * Queues a text entry without culling. x and y are stored as shorts, so values outside
     * -32768..32767 wrap.
     */
    public static void addObject(byte type, String str, int x, int y, int anchor, int color,
			int drawLevel) {
		Tools.str[curIndex] = str;
		Tools.type[curIndex] = type;
		Tools.x[curIndex] = (short) x;
		Tools.y[curIndex] = (short) y;
		Tools.anchor[curIndex] = anchor;
		Tools.color[curIndex] = color;
		Tools.drawLevel[curIndex] = (short) drawLevel;
		setIndex();
	}
	/**
	 * In drawMe, rw and rh are the corner arc sizes for TYPE_ROUND_RECT and the start and arc
	 * angles for TYPE_ARC. An entry culled by isDraw takes no slot.
	 */
	public static void addObject(byte type, int x, int y, int w, int h, int rw, int rh, boolean isFill,
			int anchor, int color, int drawLevel) {
		if(isDraw(x,y,w,h,anchor)){
			Tools.type[curIndex] = type;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.w[curIndex] = (short) w;
			Tools.h[curIndex] = (short) h;
			Tools.rw[curIndex] = (short) rw;
			Tools.rh[curIndex] = (short) rh;
			Tools.isFill[curIndex] = isFill;
			Tools.anchor[curIndex] = anchor;
			Tools.color[curIndex] = color;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			setIndex();
		}
	}
	/**
	 * The zoom percentage is kept in the clipX slot, where drawMe's TYPE_ZOOMIMG case reads it
	 * back: 100 is original size and 50 is half. This entry is not culled.
	 */
	public static void addObject(byte type, byte imgIndex, int x, int y, int zoom, int anchor,
			byte trans, int drawLevel) {
		Tools.imgIndex[curIndex] = imgIndex;
		Tools.x[curIndex] = (short) x;
		Tools.y[curIndex] = (short) y;
		Tools.clipX[curIndex] = (short) zoom;
		Tools.anchor[curIndex] = anchor;
		Tools.trans[curIndex] = trans;
		Tools.drawLevel[curIndex] = (short) drawLevel;
		Tools.type[curIndex]=type;
		setIndex();
	}
	/**
	 * For TYPE_LINE, drawMe uses w and h as the end point of the line, not as a size.
	 */
	public static void addObject(byte type, int x, int y, int w, int h, int anchor,
			int color, int drawLevel) {
		if(isDraw(x,y,w,h,anchor)){
			Tools.type[curIndex] = type;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.w[curIndex] = (short) w;
			Tools.h[curIndex] = (short) h;
			Tools.anchor[curIndex] = anchor;
			Tools.color[curIndex] = color;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			setIndex();
		}
	}
	public static void addObject(byte type, int x, int y, int w, int h,
			boolean isFill, int anchor, int color, int drawLevel) {
		if(isDraw(x,y,w,h,anchor)){
			Tools.type[curIndex] = type;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.w[curIndex] = (short) w;
			Tools.h[curIndex] = (short) h;
			Tools.anchor[curIndex] = anchor;
			Tools.color[curIndex] = color;
			Tools.isFill[curIndex] = isFill;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			setIndex();
		}
	}
	/**
	 * Queues the whole image. getImage supplies its width and height, so this loads the image if
	 * it is not cached, and a failed load throws here.
	 */
	public static void addObject(int imgIndex, int x, int y, int anchor,
			byte trans, int drawLevel){
		if(isDraw(x,y,getImage(imgIndex).getWidth(),getImage(imgIndex).getHeight(),anchor)){
		    Tools.imgIndex[curIndex] = (short) imgIndex;
		    Tools.x[curIndex] = (short) x;
		    Tools.y[curIndex] = (short) y;		    
		    Tools.clipX[curIndex] = 0;
		    Tools.clipY[curIndex] = 0;
		    Tools.clipW[curIndex] = (short) getImage(imgIndex).getWidth();
		    Tools.clipH[curIndex] = (short) getImage(imgIndex).getHeight();
		    Tools.anchor[curIndex] = anchor;
		    Tools.trans[curIndex] = trans;
		    Tools.drawLevel[curIndex] = (short) drawLevel;
		    Tools.type[curIndex]=TYPE_IMG;
		    setIndex();
		}
	}
	/**
	 * Culls using the clip size as the drawn size; the clip is clamped to the image only later, in
	 * drawClipImage.
	 */
	public static void addObject(int imgIndex, int x, int y, int clipX, int clipY, int clipW, int clipH,
			int anchor, byte trans, int drawLevel) {
		if(isDraw(x,y,clipW,clipH,anchor)){
			Tools.imgIndex[curIndex] = (short) imgIndex;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.clipX[curIndex] = (short) clipX;
			Tools.clipY[curIndex] = (short) clipY;
			Tools.clipW[curIndex] = (short) clipW;
			Tools.clipH[curIndex] = (short) clipH;
			Tools.anchor[curIndex] = anchor;
			Tools.trans[curIndex] = trans;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			Tools.type[curIndex]=TYPE_IMG;
			setIndex();
		}
	}
	/**
	 * The clip rectangle is four unsigned bytes (x, y, w, h), so each value is 0..255.
	 */
	public static void addObject(int imgIndex, int x, int y, byte[] clipRect, int anchor,
			byte trans, int drawLevel) {
		if(isDraw(x,y,bToi(clipRect[2]),bToi(clipRect[3]),anchor)){
			Tools.imgIndex[curIndex] = (short) imgIndex;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.clipX[curIndex] = (short) bToi(clipRect[0]);
			Tools.clipY[curIndex] = (short) bToi(clipRect[1]);
			Tools.clipW[curIndex] = (short) bToi(clipRect[2]);
			Tools.clipH[curIndex] = (short) bToi(clipRect[3]);
			Tools.anchor[curIndex] = anchor;
			Tools.trans[curIndex] = trans;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			Tools.type[curIndex]=TYPE_IMG;
			setIndex();
		}
	}
	public static void addObject(int imgIndex, int x, int y, short[] clipRect, int anchor,
			byte trans, int drawLevel) {
		if(isDraw(x,y,clipRect[2],clipRect[3],anchor)){
			Tools.imgIndex[curIndex] = (short) imgIndex;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.clipX[curIndex] = clipRect[0];
			Tools.clipY[curIndex] = clipRect[1];
			Tools.clipW[curIndex] = clipRect[2];
			Tools.clipH[curIndex] = clipRect[3];
			Tools.anchor[curIndex] = anchor;
			Tools.trans[curIndex] = trans;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			Tools.type[curIndex]=TYPE_IMG;
			setIndex();
		}
	}
	public static void addObject(int imgIndex, int x, int y, int[] clipRect, int anchor,
			byte trans, int drawLevel) {
		if(isDraw(x,y,clipRect[2],clipRect[3],anchor)){
			Tools.imgIndex[curIndex] = (short) imgIndex;
			Tools.x[curIndex] = (short) x;
			Tools.y[curIndex] = (short) y;
			Tools.clipX[curIndex] = (short) clipRect[0];
			Tools.clipY[curIndex] = (short) clipRect[1];
			Tools.clipW[curIndex] = (short) clipRect[2];
			Tools.clipH[curIndex] = (short) clipRect[3];
			Tools.anchor[curIndex] = anchor;
			Tools.trans[curIndex] = trans;
			Tools.drawLevel[curIndex] = (short) drawLevel;
			Tools.type[curIndex]=TYPE_IMG;
			setIndex();
		}
	}
	/**
	 * Renders one queued image entry. An index of 100 or more selects a tile group; a smaller one
	 * selects a cached image. The entry's code is turned into a Sprite transform and the clip is
	 * clamped to the image before drawing. A null image throws at getWidth, and drawMe catches
	 * that.
	 */
	public static void drawClipImage(Graphics g, int index, int x, int y, int clipX, int clipY,
			int clipW, int clipH, int anchor, int trans) {
		Image img=index>=100?getImageFromGroup(index):getImage(index);
		if(isDraw(x,y,clipW,clipH,anchor)){
			int mode = 0;
			switch (trans) {
	        case TRANS_NONE:
	            break;
	        case TRANS_HORIZONTAL:
	            mode = Sprite.TRANS_MIRROR;
	            break;
	        case TRANS_VERTICAL:
	            mode = Sprite.TRANS_MIRROR_ROT180;
	            break;
	        case TRANS_CENTER:
	            mode = Sprite.TRANS_ROT180;
	            break;
	        }
			// With a 64 pixel wide image, clipX 50 and clipW 20 give 70 >= 64, so clipW becomes
			// 14.
			if(clipX+clipW>=img.getWidth()){
				clipW=img.getWidth()-clipX;
			}
			if(clipY+clipH>=img.getHeight()){
				clipH=img.getHeight()-clipY;
			}
			// A clip left empty, or one starting before 0, draws nothing.
			if(clipW<=0||clipH<=0||clipX<0||clipY<0){
				return;
			}
			g.drawRegion(img,clipX,clipY, clipW, clipH, mode, x, y,
					anchor);
		}
	}
    /**
     * Both cases test against a 240 by 320 view shifted by GameMap.setOffX and setOffY. Any other
     * anchor is always drawn.
     */
    public static final boolean isDraw(int dx,int dy,int dw,int dh,int anchor){
    	switch (anchor) {
		case TOP:
			// TOP: the box spans sy..sy+dh on screen, where sx and sy are the position minus the
			// map offset. It shows when sx > -dw, sx < 240, sy > -dh and sy < 320.
			if(dx-GameMap.setOffX>-dw&&dx-GameMap.setOffX<240&&dy-GameMap.setOffY>-dh&&dy-GameMap.setOffY<320){
				return true;
			}
			break;
		case BOTTOM:
			// BOTTOM: y is the bottom edge, so the box spans sy-dh..sy. With dh 32, sy 340 passes
			// because its top at 308 is on screen; sy 0 fails because the whole box is above the
			// view.
			if(dx-GameMap.setOffX>-dw&&dx-GameMap.setOffX<240&&dy-GameMap.setOffY>0&&dy-GameMap.setOffY<320+dh){
				return true;
			}
			break;	
		default:
			return true;
		}
		return false;
	}
    /**
     * y1 and y2 are bottom edges, and subtracting the heights gives the tops. Edges that only
     * touch count as a hit: boxes at x 0 with width 10 and at x 10 pass, since 10 <= 10.
     */
    public static boolean hit(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)
    {
    	y1-=h1;
    	y2-=h2;
    	return x1<=x2+w2&&x2<=x1+w1&&y1<=y2+h2&&y2<=y1+h1;
    }
    /**
     * Uses each object's x, y, w and h fields, with y as the bottom edge.
     */
    public static boolean hit(GameInterface role,GameInterface enemy)
    {
    	if(hit(role.x,role.y,role.w,role.h,enemy.x,enemy.y,enemy.w,enemy.h))
    	{
    		return true;
    	}
		return false;
    }
    public static void drawColorString(Graphics g,String desc,int xx,int yy,int anker,int color) {
		// Leaves g's colour set to color for later drawing.
		g.setColor(color);
		g.drawString(desc, xx, yy, anker);
	}
    /**
     * Pixel buffer of the most recent zoomin call, allocated anew on each call.
     */
    static int[] TImgData=null;
    /**
     * ARGB pixels for up to ten images; slot i is described by ImageRGBindex[i].
     */
    static int[][] ImageRGB=new int[10][];
    /**
     * Each slot packs (index<<16)+(w<<8)+h, or holds -1 when empty; see getImageRgb.
     */
    static int[] ImageRGBindex={-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    /**
     * Capacity of the draw queue: the size of every per-entry array and of drawObj.
     */
    public static final int MAX=400;
    /**
     * Scales a whole image by zooma percent using nearest-neighbour sampling, then draws it with
     * drawRGB and alpha processing. Target pixel (i, j) reads source row j*100/zooma and column
     * i*w/nw. With w 40 and zooma 50, nw is 20, and pixel (3, 2) reads source (6, 4). A zoom of 0
     * makes nw and nh 0, so the loops never run their division and nothing is drawn.
     */
    static void zoomin(Graphics g, int index, int x, int y, int zooma, int anchor, int trans) {
    	int[] rgbInfo=getImageRgb((byte)index);
		int w=rgbInfo[1];
		int h=rgbInfo[2];
		
		int zoomb = 100; // 被缩放
		int nw = w * zooma / zoomb; // 缩放后大小
		int nh = h * zooma / zoomb;

		TImgData=null;
		TImgData =new int[nw*nh];
		for (int j = 0; j < nh; j++) {
			int row = j * nw;
			int sourceRow = j * zoomb / zooma * w;
			int flippedRow=(nh-j-1)*nw;
			for (int i = 0; i < nw; i++) {
				// The flip is applied while writing. TRANS_HORIZONTAL writes columns right to
				// left, TRANS_VERTICAL writes rows bottom to top, and TRANS_CENTER does both. Any
				// other code leaves the buffer at zero, which is fully transparent.
				switch (trans) {
				case TRANS_NONE:
					TImgData[row + i] = ImageRGB[rgbInfo[0]][sourceRow + (i * w / nw)];
					break;
				case TRANS_HORIZONTAL:
					TImgData[row + nw - 1 - i]= ImageRGB[rgbInfo[0]][sourceRow + (i * w / nw)];
					break;
				case TRANS_VERTICAL:
					TImgData[flippedRow + i] = ImageRGB[rgbInfo[0]][sourceRow + (i * w / nw)];
					break;
				case TRANS_CENTER:
					TImgData[flippedRow + nw - 1 - i] = ImageRGB[rgbInfo[0]][sourceRow + (i * w / nw)];
					break;
				}
			}
		}
		// The image is drawn horizontally centred on x. y is the bottom edge unless the anchor is
		// TOP. Nothing is drawn when x-nw/2 or y-nh is 0 or less, even if part of the image would
		// be visible.
		if(x-nw/2>0&&y-nh>0&&nw>0&&nh>0)
		g.drawRGB(TImgData, 0, nw, x-nw/2, anchor == TOP?y:y-nh, nw, nh, true);
    }
    /**
     * Returns {slot, width, height} for an image's pixels, loading them into the first empty slot
     * when they are not cached. Width and height must each be under 256 to read back from the 8
     * bits they get. The search stops at the first -1 slot; if all ten slots are taken and none
     * matches, j stays 0 and slot 0 is overwritten.
     */
    public static int[] getImageRgb(byte index){
    	int j=0;
    	for(int i=0;i<ImageRGBindex.length;i++){
    		// An empty slot holds -1, and -1>>16 is still -1, so it never matches an index of 0 or
    		// more.
    		if(ImageRGBindex[i]>>16==index){
    			return new int[]{i,ImageRGBindex[i]>>8&0xff,ImageRGBindex[i]&0xff};
    		}else if(ImageRGBindex[i]==-1){
    			j=i;
    			break;
    		}
    	}
    	Image img=createImage(FILESNAME[index]);
    	int w=img.getWidth();
		int h=img.getHeight();
		ImageRGB[j]=new int[w*h];
		img.getRGB(ImageRGB[j],0,w,0,0,w,h);
		// For example, index 12 at 40 by 30 packs to 786432 + 10240 + 30 = 796702.
		ImageRGBindex[j]=(index<<16)+(w<<8)+h;
		
		return new int[]{j,ImageRGBindex[j]>>8&0xff,ImageRGBindex[j]&0xff};
    }
    /**
     * Entry kinds that drawMe dispatches on.
     */
    public static final byte TYPE_ROUND_RECT = 0;
    public static final byte TYPE_RECT = 1;
    public static final byte TYPE_ARC = 2;
    public static final byte TYPE_LINE = 3;
    public static final byte TYPE_STRING = 4;
    public static final byte TYPE_IMG = 5;
    public static final byte TYPE_ZOOMIMG = 6;
    /**
     * Records the slot just filled in drawObj and advances curIndex, wrapping to 0 at MAX so slots
     * are reused. max_obj only grows here, so at most MAX entries can be queued before it is set
     * back to 0; the next one would index past drawObj.
     */
    private static void setIndex() {
		drawObj[max_obj++] = curIndex;
		if (++curIndex == Tools.MAX) {
			curIndex = 0;
		}
    }
    /**
     * The slot the next addObject call writes.
     */
    static int curIndex = 0;
    /**
     * Slot numbers in the order they were queued; the first max_obj of them are live.
     */
    public static int[] drawObj = new int[Tools.MAX];
    public static short max_obj=0;
    /**
     * Per-entry fields indexed by slot. Each addObject sets only the fields its kind uses, so the
     * rest keep values from the slot's earlier entry.
     */
    static short[] clipX = new short[MAX];
    static short[] clipY = new short[MAX];
    static short[] clipW = new short[MAX];
    static short[] clipH = new short[MAX];
    static short[] x = new short[MAX];
    static short[] y = new short[MAX];
    static short[] w = new short[MAX];
    static short[] h = new short[MAX];
    static short[] rw = new short[MAX];
    static short[] rh = new short[MAX];
    static short[] drawLevel = new short[MAX];
    static short[] imgIndex = new short[MAX];
    static int[] anchor = new int[MAX];
    static byte[] trans = new byte[MAX];
    static boolean[] isFill = new boolean[MAX];
    static int[] color = new int[MAX];
    static String[] str = new String[MAX];
    static byte[] type = new byte[MAX];
    /**
     * Draws one queued slot according to its type.
     */
    public static void drawMe(Graphics g, int index) {
		int tempY;
		switch (type[index]) {
		case TYPE_ROUND_RECT:
			tempY = y[index];
			// Shapes treat y as the bottom edge unless the anchor is exactly TOP: y 100 with h 20
			// draws from 80.
			if (anchor[index] != TOP) {
				tempY = y[index] - h[index];
			}
			g.setColor(color[index]);
			if (isFill[index]) {
				g
						.fillRoundRect(x[index], tempY, w[index], h[index],
								rw[index], rh[index]);
			} else {
				g.drawRoundRect(x[index], tempY, w[index], h[index], rw[index],
						rh[index]);
			}
			break;
		case TYPE_RECT:
			tempY = y[index];
			if (anchor[index] != TOP) {
				tempY = y[index] - h[index];
			}
			g.setColor(color[index]);
			if (isFill[index]) {
				g.fillRect(x[index], tempY, w[index], h[index]);
			} else {
				g.drawRect(x[index], tempY, w[index], h[index]);
			}
			break;
		case TYPE_ARC:
			tempY = y[index];
			if (anchor[index] != TOP) {
				tempY = y[index] - h[index];
			}
			g.setColor(color[index]);
			if (isFill[index]) {
				g
						.fillArc(x[index], tempY, w[index], h[index], rw[index],
								rh[index]);
			} else {
				g.drawArc(x[index], tempY, w[index], h[index], rw[index],
						rh[index]);
			}
			break;
		case TYPE_LINE:
			g.setColor(color[index]);
			// The line runs from (x, y) to (w, h).
			g.drawLine(x[index], y[index], w[index], h[index]);
			break;
		case TYPE_STRING:
			Tools.drawColorString(g, str[index], x[index], y[index],
					anchor[index], color[index]);
			// The text reference is dropped once drawn, so the slot does not keep the string
			// alive.
			str[index] = null;
			break;
		case TYPE_IMG:
			// Any exception from an image draw is caught after printing the index, so one bad
			// entry does not stop the rest of the pass.
			try{
			drawClipImage(g, imgIndex[index], x[index], y[index], clipX[index],
					clipY[index], clipW[index], clipH[index], anchor[index],
					trans[index]);
			}catch(Exception ex){System.out.println("Tools.imgIndex[index]:"+imgIndex[index]);};
			break;
		case TYPE_ZOOMIMG:
			// The zoom percentage comes from clipX, where addObject stored it.
			zoomin(g,imgIndex[index],x[index],y[index],clipX[index],anchor[index],trans[index]);
			break;
		}
    }
    /**
     * True when bit number bit of val is set. val 0x0201 has bits 0 and 9 set, so bit 9 gives true
     * and bit 1 gives false.
     */
    public static boolean getProperties(short val,byte bit){
    	return ((val >> bit) & 1) == 1;
    }
    /**
     * The TILE_ values run from 0 to 15, the range of bit positions a short holds.
     */
    public static final byte TILE_LR_PASS=15;
    public static final byte TILE_DOWN_PASS=14;
    public static final byte TILE_UP_PASS=13;
    public static final byte TILE_FIRE=12;
	public static final byte TILE_MORE_LAYER = 11;
	public static final byte TILE_CLIMB =10;
	public static final byte TILE_WALL = 9;
	public static final byte TILE_斜坡= 8;
	public static final byte TILE_斜坡下一块=7;
	public static final byte TILE_RB_PASS_LR=6;
	public static final byte TILE_RB_PASS_T=5;
	public static final byte TILE_RB_PASS_B=4;
	public static final byte TILE_SPEEL=3;
	public static final byte TILE_LD_REBOUND=2;
	public static final byte TILE_HIT=1;
	public static final byte TILE_EMPTY=0;
	
	}
