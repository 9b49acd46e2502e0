/*
 * Each click passes the package name captured at bind time, with the application context and check
 * mode 1, to ProcessListAdapter.openAppDetails; its false result on failure is not acted on.
 */
package net.norlara;

import android.view.View;

import com.cyveto.network.speedtest.bean.ProcessInfoBean;

/**
 * <pre>
 *     desc   :停止进程的按钮点击监听，打开应用详情页。
 * </pre>
 */
class ProcessStopClickListener implements View.OnClickListener{
    final ProcessListAdapter adapter;
    final ProcessInfoBean process;
    ProcessStopClickListener (ProcessListAdapter adapter, ProcessInfoBean info){
        this.adapter = adapter;
        process = info;
    }
    @Override
    public final void onClick(View view) {
        //停止进程

        ProcessListAdapter.openAppDetails(AppContextHolder.getAppContext(), process.getPackageName(), 1);
    }

}
