/*
 * Reads SIM and operator state from the TelephonyManager system service, answering false or an
 * empty name when the service is unavailable.
 */
package net.norlara;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    public static boolean isSimAvailable(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than ready, such as absent or PIN-locked, counts as not available.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The name of the mobile network's operator, empty when none is known.
     */
    public static String getOperatorLabel() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
