/*
 * Builds the update query with chl=GP and pack set to this app's package name, then sends it
 * through HttpRequester with an UpdateCallback for the reply.
 */
package net.norlara;

class UpdateCheckRunnable implements Runnable {
    final SettingsFragment fragment;

    UpdateCheckRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String packageName = AppContextHolder.getAppContext().getPackageName();
        String url = "https://api.vendor.example/apps/update?chl=GP&pack=" + packageName;
        HttpRequester.getInstance().send(url, new UpdateCallback(this));
    }
}
