package net.norlara;

/**
 * Clears the run flag before removing the window, so a failing removeView still lets the next show
 * run.
 */
class CleanerResetTask implements Runnable
{
    final PowerCleaner owner;

    CleanerResetTask(PowerCleaner paramPowerCleaner)
    {
        this.owner = paramPowerCleaner;
    }

    @Override
    public void run()
    {
        AppListCache.loaded = false;
        this.owner.windowManager.removeView(this.owner.rootView);
        this.owner.rootView = null;
    }
}
