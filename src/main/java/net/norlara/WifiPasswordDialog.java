/*
 * Password prompt for one access point. The title shows the SSID, with an icon for open,
 * saved-password or locked networks. OK sends the trimmed text, together with the SSID, BSSID and
 * security, to WifiStateManager.connectWithPassword. OK starts disabled, and the field's
 * PasswordTextWatcher is given this dialog, whose okButton is package-private. The show-password
 * row and its checkbox switch the field between hidden and visible input.
 */
package net.norlara;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;

public class WifiPasswordDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private EditText passwordEdit;
    /**
     * Package-private so that other classes in this package can reach it. It starts disabled.
     */
    TextView okButton;
    private TextView cancelButton;
    private LinearLayout showPasswordLayout;
    private CheckBox showPasswordCheckBox;
    private AccessPoint accessPoint;

    public WifiPasswordDialog(Context context, AccessPoint ap) {
        super(context, R.style.CustomDialog);
        this.accessPoint = ap;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_password_wifi, null);
        titleText = view.findViewById(R.id.tv_password_title);
        passwordEdit = view.findViewById(R.id.et_password);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_no);
        showPasswordLayout = view.findViewById(R.id.ll_showpass);
        showPasswordCheckBox = view.findViewById(R.id.checkbox_agree);
        // Open is checked first, then saved password. Any other network gets the locked icon.
        if (accessPoint.isOpenWiFi()) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wifi_icon_open_default, 0, 0, 0);
        } else if (accessPoint.isSavedPasswordWiFi()) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wifi_icon_unlocked_default, 0, 0, 0);
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wifi_icon_locked_default, 0, 0, 0);
        }
        okButton.setEnabled(false);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        showPasswordLayout.setOnClickListener(this);
        showPasswordCheckBox.setOnClickListener(this);
        // An empty or null SSID leaves the layout's default title in place.
        if (!TextUtils.isEmpty(accessPoint.getSsid())) {
            titleText.setText(accessPoint.getSsid());
        }
        PasswordTextWatcher textWatcher = new PasswordTextWatcher(this);
        passwordEdit.addTextChangedListener(textWatcher);
        // Places the cursor after any text the layout put in the field.
        passwordEdit.setSelection(passwordEdit.getText().length());
        // The keyboard opens with the dialog, and the window resizes instead of being covered by
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.setContentView(view);
    }


    /**
     * A type exactly equal to the visible-password variation switches to the text class with the
     * hidden password variation. Any other type, including the starting one, switches to the bare
     * visible variation. Only the value this method sets therefore counts as visible on the next
     * toggle.
     */
    private void toggleInputType(int inputType) {
        if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    private boolean isPasswordVisible(int inputType) {
        return inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no: {
                dismiss();
            }
            break;
            case R.id.btn_ok: {
                // Leading and trailing spaces are dropped, so " abc " is sent as "abc".
                String pass = passwordEdit.getText().toString().trim();
                WifiStateManager.getInstance(getContext()).connectWithPassword(
                        accessPoint.getSsid(), accessPoint.getBssid(), accessPoint.getSecurity(), pass);
                dismiss();
            }
            break;
            case R.id.checkbox_agree:
            case R.id.ll_showpass: {
                // The type is read before toggling, so isPasswordVisible reports the old state. If
                // the field was visible it is now hidden and the checkbox is cleared, otherwise
                // the checkbox is checked. This also overwrites the checkbox's own toggle when the
                // click came from the checkbox.
                int inputType = passwordEdit.getInputType();
                toggleInputType(inputType);
                // Puts the cursor back at the end after the input type change.
                passwordEdit.setSelection(passwordEdit.getText().length());
                if (isPasswordVisible(inputType)) {
                    showPasswordCheckBox.setChecked(false);
                } else {
                    showPasswordCheckBox.setChecked(true);
                }
            }
            break;
            default: {
            }
            break;
        }
    }
}
