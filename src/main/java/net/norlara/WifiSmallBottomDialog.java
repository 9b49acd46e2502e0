/*
 * Bottom sheet for a saved Wi-Fi network, described by the arguments "ssid", "bssid", "security"
 * and "id". It offers to connect, forget, change the password or cancel. Change password removes
 * the network and, only if the removal succeeds, opens a WifiPasswordDialog for an access point
 * rebuilt from the arguments so that a new password can be entered. Each action ends by dismissing
 * the sheet. The style, bottom placement and outside-tap cancel work as in WifiActionBottomDialog.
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
import com.CheckPageActivity;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;

public class WifiSmallBottomDialog extends DialogFragment implements View.OnClickListener {

    private TextView connectWifiText;
    private TextView forgetText;
    private TextView changePassText;
    private TextView cancelText;
    private TextView ssidText;

    /**
     * The framework recreates the fragment through this no-argument constructor, so every value
     * comes from the arguments bundle.
     */
    public WifiSmallBottomDialog() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent(getActivity(), CheckPageActivity.class);
        switch (id) {
            case R.id.tv_forget: {
                //忘记Wi-Fi
                WifiStateManager.getInstance(AppContextHolder.getAppContext()).removeNetwork(getArguments().getString("ssid"), getArguments().getString("bssid"));
                dismiss();
            }
            break;
            case R.id.tv_cancel: {
                dismiss();
            }
            break;
            case R.id.tv_connect_wifi: {
                // Reconnects using the stored network id and security. A missing "security" or
                // "id" key reads as 0 from the Bundle.
                WifiStateManager.getInstance(AppContextHolder.getAppContext()).connectToNetwork(getArguments().getString("ssid"), getArguments().getString("bssid"),
                        getArguments().getInt("security"), getArguments().getInt("id"));
                dismiss();
            }
            break;
            case R.id.tv_changepass: {
                //更改密码
                boolean removed = WifiStateManager.getInstance(AppContextHolder.getAppContext()).removeNetwork(getArguments().getString("ssid"), getArguments().getString("bssid"));
                if (removed) {
                    // The prompt reads the SSID, BSSID and security from this access point, so
                    // they are copied from the arguments. The network id is set as well.
                    AccessPoint ap = new AccessPoint();
                    ap.setSsid(getArguments().getString("ssid"));
                    ap.setBssid(getArguments().getString("bssid"));
                    ap.setSecurity(getArguments().getInt("security"));
                    ap.setNetworkId(getArguments().getInt("id"));
                    WifiPasswordDialog wifiPasswordDialog = new WifiPasswordDialog(getContext(), ap);
                    // The size comes from dimension resources in pixels, truncated to int. It is
                    // applied after construction and before the prompt is shown, and the prompt is
                    // shown before this sheet dismisses itself.
                    wifiPasswordDialog.getWindow().setLayout((int)getActivity().getResources().getDimension(R.dimen.password_dialog_width)
                            , (int)getActivity().getResources().getDimension(R.dimen.password_dialog_height));
                    wifiPasswordDialog.show();
                }
                dismiss();
            }
            default: {
            }
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.fragment_small_bottom, container);
        forgetText = contentView.findViewById(R.id.tv_forget);
        connectWifiText = contentView.findViewById(R.id.tv_connect_wifi);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        ssidText = contentView.findViewById(R.id.tv_ssid);
        changePassText = contentView.findViewById(R.id.tv_changepass);
        forgetText.setOnClickListener(this);
        connectWifiText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        changePassText.setOnClickListener(this);
        // The arguments must be present when the view is created, because "ssid" is read here.
        ssidText.setText(getArguments().getString("ssid"));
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
        // Bottom gravity with full width and wrap-content height makes the window a sheet along
        // the screen's lower edge.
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
