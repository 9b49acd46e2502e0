/*
 * Bottom sheet of actions for one Wi-Fi network whose ssid and bssid come from the fragment
 * arguments. Three entries open CheckPageActivity for a single check, selected by index 0, 1 or 2.
 * The other entries open the connected devices screen, forget the network, disconnect, or cancel,
 * and every entry dismisses the sheet. onCreate sets the BottomDialog style, onCreateView binds
 * views and listeners and shows the SSID, and onStart pins the window to the bottom at full width.
 */
package net.norlara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.devices.ConnectedDevicesActivity;
import com.CheckPageActivity;

public class WifiActionBottomDialog extends DialogFragment implements View.OnClickListener {

    private TextView securityCheckText;
    private TextView signalBoostText;
    private TextView speedTestText;
    private TextView connectedDeviceText;
    private TextView forgetText;
    private TextView disconnectText;
    private TextView cancelText;
    private TextView ssidText;

    /**
     * The framework recreates fragments through this no-argument constructor, so all data must
     * arrive through the arguments bundle.
     */
    public WifiActionBottomDialog() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shared by the three check entries, which differ only in the index extra.
        Intent intent = new Intent(getActivity(), CheckPageActivity.class);
        switch (id) {
            case R.id.tv_security_check: {
                // is_single set to true with index 0, 1 or 2 asks for one check. Here 0 is
                // security, 1 is signal boost and 2 is speed test.
                intent.putExtra("is_single", true);
                intent.putExtra("index", 0);
                startActivity(intent);
                dismiss();
            }
            break;
            case R.id.tv_signal_boost: {
                intent.putExtra("is_single", true);
                intent.putExtra("index", 1);
                startActivity(intent);
                dismiss();
            }
            break;
            case R.id.tv_speed_test: {
                intent.putExtra("is_single", true);
                intent.putExtra("index", 2);
                startActivity(intent);
                dismiss();
            }
            break;
            case R.id.tv_connected_device: {
                dismiss();
                // 连接设备
                startActivity(new Intent(getActivity(), ConnectedDevicesActivity.class));
            }
            break;
            case R.id.tv_forget: {
                dismiss();
                // Needs arguments holding "ssid" and "bssid". getArguments() must not be null
                // here.
                WifiStateManager.getInstance(AppContextHolder.getAppContext()).removeNetwork(getArguments().getString("ssid"), getArguments().getString("bssid"));
            }
            break;
            case R.id.tv_disconnect: {
                // Disconnects through the shared WifiStateManager, which is obtained with the
                // application context. It needs no arguments.
                WifiStateManager.getInstance(AppContextHolder.getAppContext()).disconnect();
                dismiss();
            }
            break;
            case R.id.tv_cancel: {
                dismiss();
            }
            break;
            default: {
            }
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not later.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar so the inflated layout fills the whole dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.fragment_bottom, container);
        securityCheckText = contentView.findViewById(R.id.tv_security_check);
        signalBoostText = contentView.findViewById(R.id.tv_signal_boost);
        speedTestText = contentView.findViewById(R.id.tv_speed_test);
        connectedDeviceText = contentView.findViewById(R.id.tv_connected_device);
        forgetText = contentView.findViewById(R.id.tv_forget);
        disconnectText = contentView.findViewById(R.id.tv_disconnect);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        ssidText = contentView.findViewById(R.id.tv_ssid);
        // The arguments must be set before the sheet is shown, because they are first read here.
        ssidText.setText(getArguments().getString("ssid"));
        securityCheckText.setOnClickListener(this);
        signalBoostText.setOnClickListener(this);
        speedTestText.setOnClickListener(this);
        connectedDeviceText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        disconnectText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. Bottom gravity with MATCH_PARENT width and
        // WRAP_CONTENT height gives a full-width sheet that fits its content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // A tap outside the sheet cancels it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
