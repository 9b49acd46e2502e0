/*
 * Handles the deep boost button. It needs at least one app selected and the accessibility service
 * enabled; it then caches the selected apps in list order, calls
 * PowerCleaner.getInstance().show(false) and closes the activity. Without the service it shows a
 * permission dialog whose dismissal also closes the activity.
 */
package net.norlara;

import android.view.View;
import android.widget.Toast;

import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;

class BoostConfirmListener implements View.OnClickListener {
    final BoostFragment fragment;

    BoostConfirmListener(BoostFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        // Unlike the boost button, this listener checks neither boosting nor started.
        if (fragment.parseCount(fragment.countText.getText().toString()) == 0) {
            Toast.makeText(AppContextHolder.getAppContext(), "Please select at least one App to booost", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppUtils.isAccessibilityServiceEnabled()) {//e. 未开启无障碍服务时弹出提示窗口，并传入了一个关闭回调
            final AccessibilityPermissionDialog dialog = new AccessibilityPermissionDialog(fragment.getActivity(), new BoostDialogCallback(this));
            dialog.getWindow().setLayout(AppUtils.getScreenWidth() - AppUtils.dpToPx(56), AppUtils.dpToPx(130));
            dialog.show();
            return;
        }
        ArrayList<AppEntity> selectedApps = new ArrayList<>();

        // Walks apps and selected by the same index, so both lists must have equal length.
        for (int i = 0; i < fragment.apps.size(); i++) {
            if (fragment.selected.get(i)) {
                selectedApps.add(fragment.apps.get(i));
            }
        }
        AppListCache.getInstance().setApps(selectedApps);
        PowerCleaner.getInstance().show(false);
       fragment.getActivity().finish();
    }
}
