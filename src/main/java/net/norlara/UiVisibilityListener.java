/*
 * PowerCleaner.hideSystemUi attaches this to the overlay root. It sets that method's flags again
 * whenever the status bar returns, for example after a swipe from the screen edge.
 */
package net.norlara;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    final PowerCleaner owner;
    final View view;

    UiVisibilityListener(PowerCleaner owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility)
    {
        // re-apply immersive flags once the fullscreen flag gets cleared
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
        {
            this.view.setSystemUiVisibility(5895);
        }
    }
}
