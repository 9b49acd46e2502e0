/*
 * Closes the PowerCleaner overlay: it clears overlayShown so that show can run again, removes the
 * root view and drops the reference to it.
 */
package net.norlara;

class CleanerResetTask implements Runnable
{
    final PowerCleaner owner;

    CleanerResetTask(PowerCleaner owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        AppListCache.overlayShown = false;
        this.owner.windowManager.removeView(this.owner.rootView);
        this.owner.rootView = null;
    }
}
