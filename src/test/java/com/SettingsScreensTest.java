/*
 * Drives three screens through Robolectric shadows: the terms WebView page, the settings screen's
 * master switch, and the per-vendor settings guide. The terms check calls the page's WebViewClient
 * directly to move the page between its loading, content and error views. The switch checks read
 * the four feature flags and the started intents after each click. The guide check changes the
 * reported brand, then registers activities in the shadow package manager so that the guide's
 * button resolves first to the system details page and then to the vendor screen.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import com.network.doctor.wifiinfo.R;
import com.quanenix.guide.SettingsLauncherActivity;

import java.io.InputStream;
import java.util.Map;

import net.norlara.AppConstants;
import net.norlara.CallEndSettings;
import net.norlara.ChargeSettings;
import net.norlara.MemorySettings;
import net.norlara.PrefsHelper;
import net.norlara.WifiSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The terms page, the settings screen with its master switch, and the vendor settings guide that
 * the switch opens on that brand's phones. The settings screen is started as MainActivity's gif
 * icon will start it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * True only when all four feature flags equal the given value, so one mixed state fails both
     * allFlags(true) and allFlags(false).
     */
    private static boolean allFlags(boolean on) {
        return MemorySettings.isMemoryEnabled() == on && ChargeSettings.isChargeEnabled() == on
                && WifiSettings.isWifiEnabled() == on && CallEndSettings.getInstance().isCallEndEnabled() == on;
    }

    @Test
    public void termsPageShowsTheShippedPageAndItsStates() throws Exception {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        WebView web = (WebView) terms.findViewById(R.id.wv_terms);
        // The shadow records the last URL passed to loadUrl, which must be the bundled asset page.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms.html", url);
        // Stripping the asset prefix leaves the path inside the APK's assets, here "terms.html",
        // so the page can be opened and its text checked.
        try (InputStream page = terms.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Terms of use"));
        }
        // Before any page callback has run, the loading view shows and the error view is hidden.
        assertEquals(View.VISIBLE, terms.getLoadingView().getVisibility());
        assertEquals(View.GONE, terms.getErrorView().getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the WebView does not follow the link, so the page cannot navigate to another
        // site.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        // Calling the client by hand plays the end of loading, which must swap the loading view
        // for the content.
        client.onPageFinished(web, url);
        assertEquals(View.GONE, terms.getLoadingView().getVisibility());
        assertEquals(View.VISIBLE, terms.getContentView().getVisibility());

        // A minimal main-frame request for the same URL; only getUrl and isForMainFrame are likely
        // to matter for the error handling.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "missing"; }
        };
        // A main-frame error must hide the content and show the error view, even after the page
        // had finished.
        client.onReceivedError(web, request, error);
        assertEquals(View.VISIBLE, terms.getErrorView().getVisibility());
        assertEquals(View.GONE, terms.getContentView().getVisibility());
    }

    @Test
    public void masterSwitchTurnsAllFourOnAndOff() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton toggle = settings.getToggle();
        // The switch starts off, so the first click turns everything on.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        assertTrue(allFlags(true));
        assertTrue(toggle.isChecked());
        // The first switch-on is also remembered in preferences.
        assertTrue(PrefsHelper.getBoolean(AppConstants.PREF_PERMISSION_TOGGLED, false));
        // Not the guide's brand: no guide.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // A second click must clear all four flags and uncheck the switch.
        toggle.performClick();
        assertTrue(allFlags(false));
        assertFalse(toggle.isChecked());

        // The terms row opens TermsActivity by class name.
        settings.findViewById(R.id.rl_settings_terms).performClick();
        assertEquals(TermsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onTheGuidesBrandTheSwitchOpensTheGuide() {
        // Setting the brand before the activity is built makes the switch start the guide instead
        // of starting nothing.
        ShadowBuild.setBrand("xiaomi");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getToggle().performClick();
        Intent guideIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsLauncherActivity.class.getName(), guideIntent.getComponent().getClassName());

        // Building the guide from the very intent the settings screen started keeps any extras it
        // carries.
        SettingsLauncherActivity guide = Robolectric.buildActivity(SettingsLauncherActivity.class, guideIntent).setup().get();
        // With activity checking on, starting an intent that nothing resolves throws, so each
        // target has to be registered before its click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Without the vendor's screen the system's details page of this app opens.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + guide.getPackageName()));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "com.android.settings.AppDetails";
        // Only the system details page resolves at this point, so the click must fall back to it.
        shadowOf(guide.getPackageManager()).addResolveInfoForIntent(details, handler);
        guide.findViewById(R.id.btn_open_settings).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());

        // With it, the vendor's screen, told this app's package.
        ComponentName vendor = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // Once the vendor component exists in the package manager, the same button prefers it.
        shadowOf(guide.getPackageManager()).addActivityIfNotPresent(vendor);
        guide.findViewById(R.id.btn_open_settings).performClick();
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(vendor, opened.getComponent());
        // The vendor screen gets this app's package under the "extra_pkgname" key.
        assertEquals(guide.getPackageName(), opened.getStringExtra("extra_pkgname"));

        guide.findViewById(R.id.btn_close).performClick();
        // The close button only finishes the guide.
        assertTrue(guide.isFinishing());
    }
}
