/*
 * Feeds a ListView of running processes, one row per ProcessInfoBean, from a list kept by
 * reference. Each row shows the app icon, the name, and CPU and memory values formatted with
 * strings read once in the constructor. Type 0 rows get a stop button whose
 * ProcessStopClickListener calls the static openAppDetails, which launches the system app-details
 * screen for a package.
 */
package net.norlara;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;

import java.util.List;

public class ProcessListAdapter extends BaseAdapter {
    List<ProcessInfoBean> processes;
    Context context;
    String cpuFormat;
    String memFormat;

    public ProcessListAdapter(List<ProcessInfoBean> processInfoBeans, Context context) {
        this.processes = processInfoBeans;
        this.context = context;
        this.cpuFormat = context.getResources().getString(R.string.cpu_percent);
        this.memFormat = context.getResources().getString(R.string.mem_string);
    }

    /**
     * 打开一个app详情的activity
     */
    public static boolean openAppDetails(Context context, String packageName, int checkMode) {
        Intent intent = new Intent();
        // NEW_TASK is needed because callers may pass a non-activity context, such as the
        // application context used by the stop button.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {//2.3以上检测
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The settings screen takes the package as a "package:<name>" URI.
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else {
            // 2.2以下
            final String appPkgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            // Before API 9 the old settings activity is targeted by class name and gets the
            // package as an extra, keyed "pkg" on API 8 and by the longer key otherwise.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // Returns true only when startActivity did not throw; a null context or any exception
        // gives false.
        try {
            if (context == null) {
                return false;
            } else {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            return false;


    }

    @Override
    public final int getCount() {
        // The list passed to the constructor must not be null.
        return processes.size();
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ProcessInfoBean bean = processes.get(i);
        ProcessViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_process_info, null);
            holder = new ProcessViewHolder(this);
            holder.icon = view.findViewById(R.id.nativeAdIcon);
            holder.titleText = view.findViewById(R.id.nativeAdTitle);
            holder.actionButton = view.findViewById(R.id.nativeAdCallToAction);
            holder.cpuText = view.findViewById(R.id.cpu_info);
            holder.memText = view.findViewById(R.id.mem_info);
            view.setTag(holder);
        } else {
            holder = (ProcessViewHolder) view.getTag();
        }

        AppUtils.loadAppIcon(bean.getPackageName(),AppContextHolder.getAppContext().getPackageManager(), holder.icon);
        holder.titleText.setText(bean.getAppName());
        holder.cpuText.setText(String.format(cpuFormat, bean.getCpuPercent()));
        // Memory size is divided by 1024 as a float before formatting, e.g. 2048 becomes 2.0.
        holder.memText.setText(String.format(memFormat, (float) bean.getMemorySize() / 1024f));
        // Rows of any other type show the system label and drop their listener, since a reused row
        // may carry a stop listener from an earlier bind.
        if (bean.getType() == 0) {
            holder.actionButton.setText(R.string.stop_app);
            holder.actionButton.setTextColor(Color.WHITE);
            holder.actionButton.setBackgroundResource(R.drawable.bg_home_check_green_button);
            holder.actionButton.setOnClickListener(new ProcessStopClickListener(this, bean));
        } else {
            holder.actionButton.setBackgroundResource(R.drawable.bg_deepgray_button);
            holder.actionButton.setText(R.string.system);
            holder.actionButton.setOnClickListener(null);
        }

        return view;
    }


}
