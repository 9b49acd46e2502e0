/*
 * Stand-in for the Facebook Audience Network SDK's internal video view (obfuscated "a"): a plain
 * wrapper over android.widget.VideoView, no network. a$1 is its MediaController's player.
 */
package com.facebook.ads.internal.view.d.c;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.ads.VideoStartReason;

public class a extends FrameLayout {

    /**
     * The player, under the names a$1 calls: j() audio session id, z() buffer percentage,
     * y() playing.
     */
    public static class Player extends VideoView {

        public Player(Context context) {
            super(context);
        }

        public int j() {
            return getAudioSessionId();
        }

        public int z() {
            return getBufferPercentage();
        }

        public boolean y() {
            return isPlaying();
        }
    }

    Player g;

    public a(Context context) {
        super(context);
        g = new Player(context);
        addView(g);
    }

    public void setMediaController(MediaController controller) {
        controller.setMediaPlayer(new a$1(this));
        controller.setAnchorView(this);
    }

    public int getCurrentPosition() {
        return g.getCurrentPosition();
    }

    public int getDuration() {
        return g.getDuration();
    }

    /**
     * Pause; the flag says whether the user asked for it.
     */
    public void a(boolean byUser) {
        g.pause();
    }

    /**
     * Seek to the position in ms.
     */
    public void a(int position) {
        g.seekTo(position);
    }

    public void a(VideoStartReason reason) {
        g.start();
    }
}
