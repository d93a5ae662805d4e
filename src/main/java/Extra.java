/*
 * Drives the opening sequence and draws the exit dialogs. paint is called once per frame and
 * advances the shared MyGameCanvas.index. It runs the first stage whose flag is set, in the order
 * game logo, sound question, logo animation. When all flags are false it frees the images, starts
 * track 0 if sound is on, and switches the canvas to ST_LOAD. ctrl answers the sound question and
 * hands over to the animation, whose frames drawLogoEffect reads from logoInfo. init must run
 * before paint, because every stage draws the images it loads.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Extra {
    public static boolean isResume;

    public static boolean enableSoundEffect = false;//允许播放音效
    public static boolean showLogoEffect = true;//显示logo效果，true才会画，false则不画，但逻辑要开始
    public static boolean showGameLogo = true;//显示游戏Logo
    public static boolean showSoundAsk = true;//显示询问声音的界面
    static Image transImg1 = null;//中间出现的图片
    static Image transImg2 = null;//中间出现的图片

    static Image gamelogo = null;//游戏Logo
    static Image soundask = null;//声音询问
    static Image last = null;
    static Image bg = null;
    static Image[] logo = null;

    /**
     * Loads every opening image; a failure at any file only prints a message, so images after it
     * stay null while earlier ones stay loaded.
     */
    public static void init() {
        try {
            gamelogo = Image.createImage("/logo/gameLogo.png");
            soundask = Image.createImage("/logo/soundAsk.png");
            bg = Image.createImage("/logo/bg.png");

            // Six images, logo0 to logo5, indexed directly by the image codes 0 to 5 in logoInfo.
            logo = new Image[6];
            for (int i = 0; i < 6; i++) {
                logo[i] = Image.createImage("/logo/logo" + i + ".png");
            }


            transImg1 = Image.createImage("/logo/logo51.png");
            transImg2 = Image.createImage("/logo/logo52.png");

        } catch (Exception e) {
            System.out.println("there is a error when init");
        }
    }


    /**
     * Drops every image reference; paint calls it only after all three stage flags are false, when
     * no stage branch draws them any more.
     */
    private static void clear() {
        gamelogo = null;
        soundask = null;
        bg = null;
        logo = null;
        transImg1 = null;
        transImg2 = null;
    }

    static long lastTime = 0;


    static int sleeptime = 40;

    /**
     * widoff gives the x centres of the left, middle and right columns; each heioff value is a
     * vertical offset added to 154 (308 / 2) when a logo is drawn.
     */
    static int[] widoff = {67, 120, 172};
    static int[] heioff0 = {16, 14, 5, 1, -3, -2, 2};
    static int[] heioff2 = {16, 12, 2, -8, -12};
    static int[] heioff1 = {18, 15, -2, 0};
    static int hei5 = 72;

    /**
     * One row per frame, 34 rows, each starting with three (image code, offset) pairs for the
     * left, middle and right columns; drawLogoEffect never reads the seventh or optional eighth
     * value and moves one row per paint call rather than by those delays.
     */
    static int[][] logoInfo = {
        {2, heioff0[6], 0, heioff0[6], 1, heioff0[6], 500},
        {2, heioff0[2], 0, heioff0[2], 1, heioff0[2], sleeptime},
        {2, heioff0[1], 0, heioff0[1], 1, heioff0[1], sleeptime},
        {2, heioff0[0], 0, heioff0[0], 1, heioff0[0], sleeptime, 2},

        {-1, heioff1[0], -1, heioff1[0], -1, heioff1[0], sleeptime},

        {-1, heioff1[0], 5, heioff1[0], -1, heioff1[0], sleeptime},

        {-1, heioff1[0], 5, heioff1[1], -1, heioff1[0], sleeptime},
        {-1, heioff1[0], 5, heioff1[2], -1, heioff1[0], sleeptime},
        {-1, heioff1[0], 5, heioff1[3], -1, heioff1[0], sleeptime},


        {-1, heioff1[0], 5, heioff1[0], -1, heioff1[0], sleeptime},
        {-1, heioff1[0], 5, heioff1[1], 5, heioff1[0], sleeptime, 1},
        {-1, heioff1[0], 5, heioff1[2], 5, heioff1[1], sleeptime},
        {5, heioff1[0], 5, heioff1[3], 5, heioff1[2], sleeptime},
        {5, heioff1[1], 5, heioff1[0], 5, heioff1[3], sleeptime},


        {5, heioff1[2], 5, heioff1[1], 5, heioff1[0], sleeptime},
        {5, heioff1[3], 5, heioff1[2], 5, heioff1[1], sleeptime},
        {5, heioff1[0], 5, heioff1[3], 5, heioff1[2], sleeptime},
        {5, heioff1[1], 5, heioff1[0], 5, heioff1[3], sleeptime},
        {5, heioff1[2], 2, heioff0[0], 5, heioff1[0], sleeptime},
        {5, heioff1[3], 2, heioff0[1], 5, heioff1[1], sleeptime},

        {5, heioff1[0], 2, heioff0[2], 5, heioff1[2], sleeptime},
        {5, heioff1[1], 2, heioff0[3], 5, heioff1[3], sleeptime},
        {5, heioff1[2], 2, heioff0[4], 5, heioff1[0], sleeptime},
        {5, heioff1[3], 2, heioff0[5], 5, heioff1[1], sleeptime},
        {3, heioff0[0], 2, heioff0[6], 5, heioff1[2], sleeptime},

        {3, heioff0[1], 2, heioff0[6], 5, heioff1[3], sleeptime},
        {3, heioff0[2], 2, heioff0[6], 5, heioff1[0], sleeptime},
        {3, heioff0[3], 2, heioff0[6], 5, heioff1[1], sleeptime},
        {3, heioff0[4], 2, heioff0[6], 5, heioff1[2], sleeptime},
        {3, heioff0[5], 2, heioff0[6], 5, heioff1[3], sleeptime},


        {4, heioff0[0], 2, heioff0[6], 3, heioff0[6], sleeptime},
        {4, heioff0[1], 2, heioff0[6], 3, heioff0[6], sleeptime},
        {4, heioff0[2], 2, heioff0[6], 3, heioff0[6], sleeptime},
        {4, heioff0[6], 2, heioff0[6], 3, heioff0[6], 1000},
    };

    static int logoEffectCalls = 0;

    private static void drawLogoEffect(Graphics g) {

        /**
         * 每帧数据依次为左、中、右三个位置的(图片编号, 高度偏移)
         * -1：不画
         * 3：画在左边位置
         * 4：画在右边位置
         * 5：画过渡图片
         */
        logoEffectCalls++;
        // logoEffectCalls is never reset, so only the first 14 calls are held on frame 0.
        if (logoEffectCalls < 15) {
            // Holding index at 0 keeps frame 0 for the first 14 calls; paint then raises it by one
            // per call, so the 15th call draws frame 1.
            MyGameCanvas.index = 0;
        }

        int index = MyGameCanvas.index;


        // Clamps to the last of the 34 frames: for example index 40 draws row 33, which stays on
        // screen until paint ends the effect at index 50.
        if (index >= logoInfo.length - 1) {
            index = logoInfo.length - 1;
        }

        // The clip is reset from its own size, which paint has just set to 240 x 320, so the black
        // fill covers the whole screen before the background.
        g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());


        g.drawImage(bg, 0, 0, 0);


        // Column i reads its image code at i * 2 and its offset at i * 2 + 1.
        for (int i = 0; i < 3; i++) {
            if (logoInfo[index][i * 2] != -1) {
                int columnX = widoff[i];
                // Codes 3 and 4 move the image into the left or right column whatever i is, and
                // also select logo[3] and logo[4] as the image; codes 0 to 2 keep the column's own
                // x.
                if (logoInfo[index][i * 2] == 3) {
                    columnX = widoff[0];
                } else if (logoInfo[index][i * 2] == 4) {
                    columnX = widoff[2];
                }
                if (logoInfo[index][i * 2] == 5) {

                    // Shifts the transition images one pixel left in the middle and right columns
                    // only.
                    int jiaozhengx[] = {0, -1, -1};
                    // For code 5 the offset picks what is drawn: 18 draws transImg1 with its top
                    // at y 128, 15 draws logo[5] centred at y 154, -2 draws transImg2, and 0 draws
                    // nothing in that column.
                    if (logoInfo[index][i * 2 + 1] == heioff1[0]) {
                        g.drawImage(transImg1, jiaozhengx[i] + columnX, 128, Graphics.TOP | Graphics.HCENTER);
                    } else if (logoInfo[index][i * 2 + 1] == heioff1[1]) {
                        g.drawImage(logo[logoInfo[index][i * 2]], columnX, 308 / 2, Graphics.VCENTER | Graphics.HCENTER);
                    } else if (logoInfo[index][i * 2 + 1] == heioff1[2]) {
                        g.drawImage(transImg2, jiaozhengx[i] + columnX, 128, Graphics.TOP | Graphics.HCENTER);
                    }

                } else {
                    // Example: row 0 draws logo[2] centred at (67, 156), logo[0] at (120, 156) and
                    // logo[1] at (172, 156), since heioff0[6] is 2.
                    g.drawImage(logo[logoInfo[index][i * 2]], columnX, logoInfo[index][i * 2 + 1] + 308 / 2, Graphics.VCENTER | Graphics.HCENTER);
                }
            }
        }


    }

    /**
     * Advances the shared frame counter on every call before choosing a stage, so each stage's
     * thresholds count paint calls since index was last set to 0.
     */
    public static void paint(Graphics g) {
        MyGameCanvas.index++;
        g.setClip(0, 0, 240, 320);                                                    //裁减区域到屏幕
        if (showGameLogo) {                                                            //画游戏Logo
            g.setColor(0x000000);                                                    //画黑底
            g.fillRect(0, 0, 240, 320);
            g.drawImage(gamelogo, 240 / 2, 204 / 2, Graphics.HCENTER | Graphics.VCENTER);    //画游戏Logo
            // Starting from 0, the 21st call leaves index at 21, so the logo shows for 21 frames
            // before the sound question takes over with index reset.
            if (MyGameCanvas.index > 20) {    //该值越大，画游戏Logo的帧数越多
                MyGameCanvas.index = 0;
                showGameLogo = false;
                showSoundAsk = true;
            }
        } else if (showSoundAsk) {                                                //画询问声音模块
            g.setColor(0x000000);                                                    //画黑底
            g.fillRect(0, 0, 240, 320);
            g.drawImage(gamelogo, 240 / 2, 204 / 2, Graphics.HCENTER | Graphics.VCENTER);    //画游戏Logo
            g.drawImage(soundask, 0, 320, Graphics.BOTTOM | Graphics.LEFT);        //画询问界面
            // Together with the increment at the top this adds 2 per frame, so after 11 frames
            // index is 22 and ctrl starts accepting keys.
            MyGameCanvas.index++;
        } else if (showLogoEffect) {         //画效果
            drawLogoEffect(g);
            // The 64th effect call brings index to 50; the last row has been held since index 33.
            if (MyGameCanvas.index >= 50) {//画完该特效时，换下一个状态
                MyGameCanvas.index = 0;
                showLogoEffect = false;
            }
        } else {
            clear();        //释放开场图片所占内存
            // Track 0 is started only if isSound is true, which ctrl sets from the answer to the
            // sound question.
            if (MyGameCanvas.isSound == true) {
                MyGameCanvas.soundPlayer.playmusic(0);
            }

            MyGameCanvas.setST(MyGameCanvas.ST_LOAD);

        }
    }

    public static void ctrl(int keyCode) {
        // Keys count only while the sound question is showing and index is above 20; any key other
        // than those below is ignored.
        if (MyGameCanvas.index > 20 && showSoundAsk == true) {
            switch (keyCode) {
                // Key code -7 declines sound: isSound is cleared and every track stopped before
                // moving to the logo effect with index reset to 0.
                case -7:
                    MyGameCanvas.isSound = false;
                    MyGameCanvas.soundPlayer.stopAllMusic();
                    showSoundAsk = false;
                    showLogoEffect = true;
                    MyGameCanvas.index = 0;
                    break;
                // KEY_NUM5 and key codes -6 and -5 accept sound and start track 4, which
                // SoundPlayerUtil sets to play once; playmusic still does nothing unless its
                // soundIsOpen is 0.
                case Canvas.KEY_NUM5:
                case -6:
                case -5:
                    MyGameCanvas.isSound = true;

                    MyGameCanvas.soundPlayer.playmusic(4);

                    showSoundAsk = false;
                    showLogoEffect = true;
                    MyGameCanvas.index = 0;
                default:
            }
        }
    }

    /**
     * Paints a black screen with the exit question centred, then queues the left 否 and right 是
     * labels through drawYesNo.
     */
    public static void drawClose_0(Graphics g)                                        //结束游戏对话框
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xffffff);
        g.drawString("是否退出游戏", 240 / 2, 320 / 2, Graphics.HCENTER | Graphics.TOP);
        drawYesNo("否", "是");
    }

    public static void drawClose_2(Graphics g)                                        //结束游戏对话框
    {
        g.setColor(0x000000);
        try {
            // The image is reloaded on every call; on IOException last keeps whatever it held
            // before.
            last = Image.createImage("/logo/last.png");
        } catch (IOException e) {
        }
        g.drawImage(last, 0, 0, 0);

        g.setColor(0xffffff);
        String[] s = {"访问游戏频道", "并退出游戏吗?"};
        for (int i = 0; i < s.length; i++) {
            // Lines are 35 pixels apart from y 25, so the two lines start at 25 and 60.
            g.drawString(s[i], 240 / 2, 25 + i * 35, Graphics.HCENTER | Graphics.TOP);
        }
        drawYesNo("确定", "返回");
    }

    public static void drawClose_1(Graphics g)                                        //结束游戏对话框
    {
        g.setColor(0x000000);
        try {
            last = Image.createImage("/logo/last.png");
        } catch (IOException e) {
        }
        g.drawImage(last, 0, 0, 0);

        g.setColor(0xffffff);
        String[] s = {"更多精彩游戏", "尽在游戏频道", "games.example"};
        for (int i = 0; i < s.length; i++) {
            g.drawString(s[i], 240 / 2, 125 + i * 35, Graphics.HCENTER | Graphics.TOP);
        }
        drawYesNo("确定", "退出");
    }

    /**
     * Each non-null label is queued as a white string through Tools.addObject rather than drawn
     * here: the left one anchored bottom-left at (5, 315), the right one bottom-right at (235,
     * 315).
     */
    public static void drawYesNo(String sl, String sr) {
        if (sl != null) {
            Tools.addObject(Tools.TYPE_STRING, sl, 5, 320 - 5, Graphics.BOTTOM | Graphics.LEFT, 0xffffff, 50);
        }
        if (sr != null) {
            Tools.addObject(Tools.TYPE_STRING, sr, 240 - 5, 320 - 5, Graphics.BOTTOM | Graphics.RIGHT, 0xffffff, 50);
        }
    }
}
