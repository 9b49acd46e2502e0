package net.norlara;

import android.accessibilityservice.AccessibilityService;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The app's accessibility service (res/xml/accessibility_service_config: Settings windows only).
 * While a deep clean runs (POWER_CLEAN_RUNNING, set by PowerCleaner), on each App info page that
 * PowerCleaner opens it presses "Force stop" and then "OK" in the confirmation.
 */
public class ForceStopService extends AccessibilityService {
    static final String SETTINGS = "com.android.settings";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!PrefsHelper.getBoolean(AppConstants.POWER_CLEAN_RUNNING, false)) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        // The confirmation first: its title names the force stop too.
        AccessibilityNodeInfo button = findNode(root, "android:id/button1", settingsText("dlg_ok", getString(android.R.string.ok)));
        if (button == null) {
            button = findNode(root, SETTINGS + ":id/force_stop_button", settingsText("force_stop", "Force stop"));
        }
        if (button != null && button.isEnabled()) {
            click(button);
        }
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * A string of the Settings app in the phone's language, so the labels match; the English one
     * where Settings doesn't have it.
     */
    String settingsText(String name, String fallback) {
        try {
            Resources resources = getPackageManager().getResourcesForApplication(SETTINGS);
            int id = resources.getIdentifier(name, "string", SETTINGS);
            if (id != 0) {
                return resources.getString(id);
            }
        } catch (Exception e) {
            // no Settings app to read
        }
        return fallback;
    }

    /**
     * The first node, depth first, with the view id or with exactly the label (any case).
     */
    static AccessibilityNodeInfo findNode(AccessibilityNodeInfo node, String viewId, String label) {
        if (node == null) {
            return null;
        }
        CharSequence text = node.getText();
        if (viewId.equals(node.getViewIdResourceName())
                || (text != null && text.toString().trim().equalsIgnoreCase(label))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findNode(node.getChild(i), viewId, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the node, or the nearest clickable one around it when the label sits in a row.
     */
    static void click(AccessibilityNodeInfo node) {
        AccessibilityNodeInfo target = node;
        while (target != null && !target.isClickable()) {
            target = target.getParent();
        }
        (target != null ? target : node).performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }
}
