package net.norlara;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity.
 */
public class BaseActivity extends FragmentActivity {
}
