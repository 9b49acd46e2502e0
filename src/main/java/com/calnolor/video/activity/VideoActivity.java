package com.calnolor.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import net.norlara.BaseActivity;
import net.norlara.Ids;
import net.norlara.Layouts;
import net.norlara.VideoPlayer;

public class VideoActivity extends BaseActivity {

    private RelativeLayout container;
    private VideoPlayer player;

    private void initPlayer() {
        container = (RelativeLayout) findViewById(Ids.video_container);
        player = new VideoPlayer(this);
        View playerView = player.getView();
        if (playerView != null) {
            // -1 is MATCH_PARENT for both width and height, so the player fills the container.
            container.addView(playerView, -1, -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_video);
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player is always set in onCreate, which runs before onResume.
        player.resume();
    }
}
