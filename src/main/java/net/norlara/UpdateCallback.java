/*
 * Reads the update server's reply. A requestCode of 0, an empty body, a ret other than 200, or any
 * parse or lookup exception sends message 0. Otherwise the bean's msg field goes to
 * checkAppVersion as the server version code.
 */
package net.norlara;

import android.text.TextUtils;

import com.cyveto.network.speedtest.bean.VersionBean;

class UpdateCallback implements ResultCallback {
    final UpdateCheckRunnable task;

    UpdateCallback(UpdateCheckRunnable task) {
        this.task = task;
    }

    @Override
    public void onResult(int requestCode, String responseBody) {
        if (requestCode == 0 || TextUtils.isEmpty(responseBody)) {
            task.fragment.handler.sendEmptyMessage(0);
            return;
        }
        try {
            VersionBean bean = JsonUtils.fromJson(responseBody, VersionBean.class);
            if (bean.ret != 200) {
                task.fragment.handler.sendEmptyMessage(0);
            } else {
                task.fragment.checkAppVersion(bean.msg);
            }
        } catch (Exception e) {
            task.fragment.handler.sendEmptyMessage(0);
        }
    }
}
