/*
 * Hosts a VideoPlayer whose view fills a container from the layout. onCreate creates the player,
 * onResume resumes it and onDestroy releases it.
 */
package com.calnolor.video.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.network.doctor.wifiinfo.R;

import net.norlara.BaseActivity;
import net.norlara.VideoPlayer;

public class VideoActivity extends BaseActivity {

    private RelativeLayout container;
    private VideoPlayer player;

    private void initPlayer() {
        container = findViewById(R.id.video_container);
        player = new VideoPlayer(this);
        View playerView = player.getView();
        // When the player has no view, nothing is added to the container, but the player is still
        // created and kept.
        if (playerView != null) {
            // The player fills the container.
            container.addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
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
        // initPlayer always assigns player in onCreate, which runs before onResume.
        player.resume();
    }
}
