package net.norlara;

import android.view.View;

/**
 * Uses only view, not owner. It sets the same value as hideSystemUi, so the two must change
 * together.
 */
class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    final PowerCleaner owner;
    final View view;

    UiVisibilityListener(PowerCleaner paramPowerCleaner, View paramView)
    {
        this.owner = paramPowerCleaner;
        this.view = paramView;
    }

    @Override
    public void onSystemUiVisibilityChange(int paramInt)
    {
        // re-apply immersive flags once the fullscreen flag gets cleared
        if ((paramInt & 0x4) == 0)
        {
            this.view.setSystemUiVisibility(5895);
        }
    }
}
