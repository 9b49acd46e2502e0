/*
 * Shows one app process in a dialog: its icon, name, version, pids, CPU time, install date and
 * package size. The dialog offers to open the app's system details page, to start uninstalling it,
 * or to close. The constructor sizes the content, binds the views and fills them through
 * updateInfo, which can be called again later to show another process. A cached package size is
 * shown at once. Otherwise the size is requested asynchronously, and an AppSizeReceiver caches the
 * result and posts the formatted text back into sizeText.
 */
package net.norlara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;

import java.util.Locale;
import java.util.Set;

public class ProcessInfoDialog extends Dialog implements View.OnClickListener {

    private ImageView iconView;
    private TextView nameText;
    private TextView versionText;
    /**
     * Package-private so that AppSizeReceiver and AppSizeUpdater can check and write it after the
     * asynchronous size lookup.
     */
    TextView sizeText;
    private TextView installTimeText;
    private View stopAppLayout;
    private View uninstallAppLayout;
    private TextView cancelButton;
    private TextView pidsText;
    private TextView cpuTimeText;
    private final PackageManager packageManager;
    /**
     * The process now shown. The stop and uninstall handlers read it and do nothing while it is
     * null.
     */
    private ProcessInfoBean processInfo;
    private Context context;
    private CpuMonitor cpuMonitor;


    public ProcessInfoDialog(Context context, CpuMonitor cpuMonitor, ProcessInfoBean processInfo) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        int maxWidth = (int) (dm.widthPixels - padding);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_process_info, null);
        int preferredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 339, dm);
        // The width is the smaller of 339dp and the screen width minus 16dp. At density 2.0 on a
        // 720px screen the limit is 688 and the preferred width is 678, so 678 is used. On a 600px
        // screen the limit of 568 wins. The height fills the parent.
        setContentView(contentView,
                new ViewGroup.LayoutParams(preferredWidth > maxWidth ? maxWidth : preferredWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        this.context = context;
        this.processInfo = processInfo;
        this.cpuMonitor = cpuMonitor;
        packageManager = this.context.getPackageManager();

        this.iconView = this.findViewById(R.id.iv_app_icon);
        this.nameText = this.findViewById(R.id.tv_app_name);
        this.versionText = this.findViewById(R.id.tv_version);
        this.sizeText = this.findViewById(R.id.tv_app_size);
        this.installTimeText = this.findViewById(R.id.tv_app_install_time);
        this.stopAppLayout = this.findViewById(R.id.ll_stop_app);
        this.uninstallAppLayout = this.findViewById(R.id.ll_uninstall_app);
        this.cancelButton = this.findViewById(R.id.btn_cancel);
        this.pidsText = this.findViewById(R.id.network_established_count);
        this.cpuTimeText = this.findViewById(R.id.network_listen_count);

        // This runs after every view has been looked up, because updateInfo writes into those
        // views.
        this.updateInfo(processInfo);

        this.stopAppLayout.setOnClickListener(this);
        this.uninstallAppLayout.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }


    /**
     * Opens the system details screen for pkgName and returns whether the launch went through. On
     * API 9 and later it uses the application details settings action with a package URI. On older
     * releases it targets the settings app's InstalledAppDetails directly, and the extra key
     * differs between 2.2 and earlier releases. It returns false without launching when the
     * context is null or its activity is finishing.
     */
    public static boolean openAppDetails(Context activity, String pkgName, int requestCode) {
        boolean hasStarted = false;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", pkgName, null);
            intent.setData(uri);
        } else {
            // 2.2 or sometimes 2.1
            String pkgKey = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(pkgKey, pkgName);
        }
        if (activity != null && !((Activity) activity).isFinishing()) {
            try {
                activity.startActivity(intent);
                hasStarted = true;
            } catch (Exception e) {
                // A launch exception is logged and swallowed, so the caller gets false instead of
                // an exception.
                e.printStackTrace();
            }
        }
        return hasStarted;
    }


    /**
     * Replaces the shown process and refreshes every view from it. A null process is stored, but
     * the views keep their previous content.
     */
    public final void updateInfo(ProcessInfoBean process) {
        this.processInfo = process;
        if (process != null) {
            // CPU time is read again from the monitor for the process's pid set before it is
            // displayed, so reopening the dialog shows a fresh value.
            processInfo.setCpuTime(this.cpuMonitor.getCpuTime(process.getPid()));
            AppUtils.loadAppIcon(process.getPackageName(), this.packageManager, this.iconView);
            this.nameText.setText(process.getAppName());
            this.versionText.setText(process.getVersion());
            Set<Integer> pids = process.getPid();
            StringBuffer sb = new StringBuffer();
            // Joins the pids with commas and no spaces. For example, pids 120 and 345 give
            // "120,345". An empty set gives empty text.
            for (int pid : pids) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(pid);
            }
            this.pidsText.setText(sb.toString());
            this.cpuTimeText.setText(AppUtils.formatDuration(context, process.getCpuTime()));
            this.installTimeText.setText(AppUtils.formatDate(process.getInstallTime(), "yyyy/MM/dd", Locale.ENGLISH));
            long appSize = process.appSize;
            // A size of zero means the size is not known yet. It is then looked up asynchronously
            // and AppSizeReceiver fills the text later. Any other value is formatted and shown at
            // once.
            if (appSize == 0) {
                AppUtils.getPackageSize(process.getPackageName(), process, context.getPackageManager(), new AppSizeReceiver(this, process));
            } else {
                this.sizeText.setText(AppUtils.formatFlowSize(context, appSize));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Stop and uninstall act only when a process is set, and then dismiss the dialog. With no
        // process they return and the dialog stays open. Cancel only dismisses, and unknown ids
        // return without dismissing.
        switch (v.getId()) {
            case R.id.ll_stop_app:
                if (processInfo != null) {
                    // Stopping happens on the system details page opened here. The dialog is
                    // dismissed whether or not that launch succeeded.
                    openAppDetails(context, processInfo.getPackageName(), 1);
                    break;
                }
                return;
            case R.id.ll_uninstall_app:
                if (processInfo != null) {
                    // A package URI with ACTION_DELETE asks the system to uninstall that package
                    // through its own confirmation screen.
                    Uri packageURI = Uri.parse("package:" + processInfo.getPackageName());
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    context.startActivity(uninstallIntent);
                    break;
                }
                return;
            case R.id.btn_cancel:
                break;
            default:
                return;
        }
        dismiss();
    }
}
