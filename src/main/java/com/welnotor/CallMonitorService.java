package com.welnotor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.callin.CallInActivity;

import net.norlara.AppContextHolder;
import net.norlara.BlockList;
import net.norlara.CallConditions;
import net.norlara.CallConfig;
import net.norlara.CallConstants;
import net.norlara.CallReceiver;
import net.norlara.CallEndSettings;
import net.norlara.CallTracker;
import net.norlara.FeatureChecker;

/**
 * Listens for call broadcasts and opens the caller screen when all checks pass.
 */
public class CallMonitorService extends Service {
    /**
     * Any non-zero value lets the next handleCall run its checks. handleCall sets it to 0 when it
     * finishes.
     */
    private int state = -111;
    private Handler handler = new Handler();
    private long callTime;
    private String phoneNumber = "";
    /**
     * Built with this service when the field is initialized. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver callReceiver = new CallReceiver(this);

    /**
     * Static accessors expose the private fields to code that holds a service reference. Each
     * setter returns the value it stored.
     */
    public static int setState(CallMonitorService service, int state) {
        service.state = state;
        return state;
    }

    public static long setCallTime(CallMonitorService service, long callTime) {
        service.callTime = callTime;
        return callTime;
    }

    public static String getPhoneNumber(CallMonitorService service) {
        return service.phoneNumber;
    }

    public static String setPhoneNumber(CallMonitorService service, String phoneNumber) {
        service.phoneNumber = phoneNumber;
        return phoneNumber;
    }

    public static void runHandleCall(CallMonitorService service) {
        service.handleCall();
    }

    public static long getCallTime(CallMonitorService service) {
        return service.callTime;
    }

    public static Handler getHandler(CallMonitorService service) {
        return service.handler;
    }

    public static int getState(CallMonitorService service) {
        return service.state;
    }

    /**
     * Binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // With a null binder, bindService gets no interface, so this service only works when
        // started.
        return null;
    }

    /**
     * Call the registerCallReceiver method.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerCallReceiver();
    }

    /**
     * Call the unregisterCallReceiver method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCallReceiver();
    }

    /**
     * Registers the receiver for outgoing calls and phone state changes.
     */
    private void registerCallReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        // callback when call out
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // callback when receive the calling state change
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Registered at runtime, so broadcasts arrive only between onCreate and onDestroy.
        registerReceiver(callReceiver,intentFilter);
    }

    /**
     * Unregisters the broadcast receiver, ignoring failures.
     */
    private void unregisterCallReceiver() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
        // Any exception is dropped so shutdown still completes.
        try {
            unregisterReceiver(callReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the checks and opens the caller screen if all of them pass.
     */
    private void handleCall(){
        // Nothing to do once the state has been reset to 0
        if (state != 0) {
            // Each failed check is tracked and ends the handling
            CallTracker.track(CallConstants.EVENT_CHECK_START);
            // Every early return below also skips the reset at the end, so state stays non-zero
            // and phoneNumber is kept for the next call.
            if (!CallConditions.isReady(AppContextHolder.getAppContext())) {
                CallTracker.track(CallConstants.EVENT_CONTEXT_UNAVAILABLE);
                return;
            }
            // Must come before requiresFeatureCheck, which dereferences CallConfig.current.
            if (CallConfig.current == null) {
                CallTracker.track(CallConstants.EVENT_NO_CONFIG);
                return;
            }
            if (!CallConditions.isEnabled()) {
                CallTracker.track(CallConstants.EVENT_DISABLED);
                return;
            }
            // Tracks the same event as the check above, so the two cannot be told apart in
            // tracking.
            if (!CallEndSettings.getInstance().isCallEndEnabled()) {
                CallTracker.track(CallConstants.EVENT_DISABLED);
                return;
            }
            if (!CallConditions.isSupported()) {
                CallTracker.track(CallConstants.EVENT_UNSUPPORTED);
                return;
            }
            if (CallConditions.isSuppressed()) {
                CallTracker.track(CallConstants.EVENT_SUPPRESSED);
                return;
            }
            // Blocked numbers are shown by their block-list label. The raw number is still passed
            // as the original.
            boolean isBlockCaller = BlockList.getInstance().contains(phoneNumber);
            String callNumber = phoneNumber;
            if (isBlockCaller) {
                callNumber = BlockList.getInstance().getLabel(phoneNumber);
            }

            if (CallConfig.current.requiresFeatureCheck()) {
                if ( FeatureChecker.getInstance(this).isEnabled(CallConstants.CALL_SCREEN_FEATURE)) {
                    launchCallScreen(callNumber, isBlockCaller, phoneNumber);
                }
                else{
                    CallTracker.track(CallConstants.EVENT_FEATURE_OFF);
                }
            } else {
                launchCallScreen(callNumber, isBlockCaller, phoneNumber);
            }
            // Cleared once all checks pass, whether or not the screen opened.
            phoneNumber = "";
        }
        // Reached when state was already 0 or after a full pass, never after a failed check.
        state = 0;
    }

    /**
     * Starts the caller screen in a new, cleared task.
     * @param callNumber number to show
     * @param isSpamCaller whether the number is in the block list
     * @param originalPhoneNum number as received
     */
    private void launchCallScreen(String callNumber, boolean isSpamCaller, String originalPhoneNum) {
        // Built on the application context, but started from this service.
        Intent intent = new Intent(AppContextHolder.getAppContext(), CallInActivity.class);
        intent.putExtra(CallConstants.EXTRA_NUMBER, callNumber);
        intent.putExtra(CallConstants.EXTRA_IS_BLOCKED, isSpamCaller);
        intent.putExtra(CallConstants.EXTRA_ORIGINAL_NUMBER, originalPhoneNum);
        // Starting an activity from outside an activity context needs NEW_TASK. CLEAR_TASK works
        // only together with it and removes any earlier task for this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
