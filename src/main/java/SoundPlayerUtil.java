/*
 * Wraps one MIDI Player per file in name, all held in a shared static array. The constructor loads
 * each file from /mid/, realizes and prefetches it, and sets tracks 0 to 3 to loop forever and
 * track 4 to play once. playmusic then plays one track by index after stopping the rest. The stop
 * methods halt one track, all tracks, or all but one, and quit closes every player. The
 * constructor must run before the static methods have anything to play.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayerUtil {
    static String name[] = {"menu.mid", "shanjiao.mid", "cunzi.mid", "dongxue.mid", "6.mid"};
    private static Player[] sndPlayers = new Player[name.length];
    static int soundIsOpen = 0;
    static int vibraIsOpen = 0;

    public SoundPlayerUtil() {
        InputStream is;
        for (int k = 0; k < sndPlayers.length; k++) {
            is = getClass().getResourceAsStream("/mid/" + name[k]);
            try {
                // A failure on any file is printed and leaves that slot null, which the stop and
                // quit methods skip.
                sndPlayers[k] = Manager.createPlayer(is, "audio/midi");
                sndPlayers[k].realize();
                sndPlayers[k].prefetch();

                if (k != 4) {
                    sndPlayers[k].setLoopCount(-1);
                }
                // 最后一首只播放一次
                else {
                    sndPlayers[k].setLoopCount(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void playmusic(int currentPlay) {
        // Plays only while soundIsOpen is 0; stopping every track first keeps a single track
        // playing at a time.
        if (soundIsOpen == 0) {
            stopAllMusic();
            try {
                // Any error is swallowed.
                if (sndPlayers[currentPlay].getState() != Player.STARTED) {
                    sndPlayers[currentPlay].start();
                }
            } catch (MediaException mediaException) {

            } catch (Exception exception) {

            }
        }
    }


    public static final void stopMusic(int index) {
        try {
            if (sndPlayers[index] != null)
                sndPlayers[index].stop();
        } catch (MediaException ex) {
        }
    }

    public final static void stopAllMusic(int i) {
        // Stops every track except i, e.g. i = 2 stops tracks 0, 1, 3 and 4; an i outside 0..4
        // stops them all.
        for (int track = 0; track < sndPlayers.length; track++) {
            if (track != i && sndPlayers[track] != null) {
                try {
                    sndPlayers[track].stop();
                } catch (MediaException me) {
                }
            }
        }
    }

    public final static void stopAllMusic() {
        for (int track = 0; track < sndPlayers.length; track++) {
            try {
                if (sndPlayers[track] != null)
                    sndPlayers[track].stop();
            } catch (MediaException me) {
            }
        }
    }

    public final static void quit() {
        for (int j = 0; j < sndPlayers.length; j++) {
            if (sndPlayers[j] != null)
                sndPlayers[j].close();
        }
    }
}
