/*
 * Inflates the pager layout, creates one VideoFeedFragment per channel id in list order, and hands
 * them to a FragmentsPagerAdapter on the activity's support fragment manager; resume and release
 * then fan out to every fragment.
 */
package net.norlara;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.network.doctor.wifiinfo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video feed that VideoActivity shows: one tab per channel of VideoConfig (its title from
 * tabTitles), each a VideoFeedFragment listing that channel's videos.
 */
public class VideoPlayer {
    private final View view;
    private final List<Fragment> fragments = new ArrayList<>();

    public VideoPlayer(Activity activity) {
        // Inflated without a parent, so the caller attaches the result of getView itself.
        view = LayoutInflater.from(activity).inflate(R.layout.video_player, null);
        for (String channelId : VideoConfig.channelIds) {
            fragments.add(VideoFeedFragment.newInstance(channelId));
        }
        ViewPager pager = view.findViewById(R.id.video_pager);
        // The activity must be a FragmentActivity, or this cast throws.
        pager.setAdapter(new FragmentsPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments));
    }

    public View getView() {
        return view;
    }

    /**
     * Redraws the lists, so that an ad row shows once its ad has loaded.
     */
    public void resume() {
        // A fragment whose view is not yet created skips the redraw, since refresh checks its
        // wrapper.
        for (Fragment fragment : fragments) {
            ((VideoFeedFragment) fragment).refresh();
        }
    }

    /**
     * Answers of loads still running are dropped from now on.
     */
    public void release() {
        for (Fragment fragment : fragments) {
            ((VideoFeedFragment) fragment).release();
        }
    }
}
