/*
 * Turns update-check messages into UI work on the looper it was built with. Each known code first
 * enables the update row again; 0 toasts the errorihttp string, 1 toasts the upadatemessage
 * string, and 2 opens the app store. Other codes do nothing.
 */
package net.norlara;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.network.doctor.wifiinfo.R;

class SettingsHandler extends Handler {
    final SettingsFragment fragment;

    SettingsHandler(SettingsFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            fragment.updateLayout.setEnabled(true);
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.errorihttp), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 1) {
            fragment.updateLayout.setEnabled(true);
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.upadatemessage), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) {
            fragment.updateLayout.setEnabled(true);
            AppUtils.openAppStore();
        }
    }
}
