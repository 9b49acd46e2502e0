/*
 * Adapts the outer a to Android's MediaController.MediaPlayerControl so a MediaController can
 * query and drive its playback; every call forwards to the outer instance given in the
 * constructor.
 */
package com.facebook.ads.internal.view.d.c;

import android.widget.MediaController;

import com.facebook.ads.VideoStartReason;

class a$1 implements MediaController.MediaPlayerControl {
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // When the outer g field is null, audio session and buffer percentage report 0 and
        // isPlaying reports false without calling into g.
        return this.outer.g != null ? this.outer.g.j() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return this.outer.g != null ? this.outer.g.z() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return this.outer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.outer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return this.outer.g != null && this.outer.g.y();
    }

    @Override
    public void pause() {
        this.outer.a(true);
    }

    @Override
    public void seekTo(int position) {
        this.outer.a(position);
    }

    @Override
    public void start() {
        this.outer.a(VideoStartReason.USER_STARTED);
    }
    final a outer;

    a$1(a outer) {
        this.outer = outer;
    }
}
