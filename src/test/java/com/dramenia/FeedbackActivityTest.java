/*
 * Drives FeedbackActivity against a local HTTP server that records each post to /apps/feedback/add
 * and answers with a status the test chooses. The first test reaches the screen the way the
 * settings tab does and checks a successful send; the second opens it directly and walks through
 * the refusals: blank message, missing or malformed e-mail, a server error and no network. Toasts
 * are the only sign of each outcome, so a reply is awaited by watching the toast count grow.
 */
package com.dramenia;

import static net.norlara.SettingsTabHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.network.doctor.wifiinfo.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

import net.norlara.SettingsFragment;
import net.norlara.SettingsTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback from the settings tab's row (the rules with the intent that the row sends); a local
 * server takes the post.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private HttpServer server;
    /**
     * Written by the test and read on the server's handler thread, hence volatile; 200 unless a
     * test sets otherwise.
     */
    private volatile int status = 200;
    /**
     * Null until a request arrives; then the HTTP method, one space and the raw body.
     */
    private volatile String posted;

    @Before
    public void startServer() throws Exception {
        server = SettingsTabHost.serve("/apps/feedback/add", exchange -> {
            posted = exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            SettingsTabHost.reply(exchange, status, "");
        });
    }

    @After
    public void stopServer() {
        SettingsTabHost.stop(server);
    }

    /**
     * The post and its reply finish off the test thread, so the helper notes the toast count
     * before the click and waits until it has grown, instead of reading a toast left over from an
     * earlier step.
     */
    private static void clickAndWaitForToast(TextView send) throws InterruptedException {
        int before = ShadowToast.shownToastCount();
        send.performClick();
        await(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        SettingsFragment tab = SettingsTabHost.open();
        // The settings row starts the activity; its recorded intent is replayed so the screen gets
        // exactly the extras and flags the row sends.
        tab.getView().findViewById(R.id.rl_feed).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        TextView counter = (TextView) activity.findViewById(R.id.tv_number);
        TextView send = (TextView) activity.findViewById(R.id.tv_seed);
        // The counter starts from a 400-character limit, and send is off while both fields are
        // empty.
        assertEquals("400 characters left", counter.getText().toString());
        assertFalse(send.isEnabled());

        ((EditText) activity.findViewById(R.id.et_text)).setText("Scan is slow");
        // "Scan is slow" has 12 characters, so 400 - 12 = 388 remain; send stays off until an
        // e-mail is typed as well.
        assertEquals("388 characters left", counter.getText().toString());
        assertFalse(send.isEnabled());
        ((EditText) activity.findViewById(R.id.et_email)).setText("first.last-x@mail.example.co.uk");
        assertTrue(send.isEnabled());

        clickAndWaitForToast(send);
        assertEquals(activity.getString(R.string.submitted_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(posted.startsWith("POST "));
        // Skips the five characters of "POST " so only the JSON body is parsed.
        JsonObject json = JsonParser.parseString(posted.substring(5)).getAsJsonObject();
        assertEquals("Scan is slow", json.get("content").getAsString());
        assertEquals("first.last-x@mail.example.co.uk", json.get("email").getAsString());
    }

    @Test
    public void checksMessageEmailNetworkAndServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText message = (EditText) activity.findViewById(R.id.et_text);
        EditText email = (EditText) activity.findViewById(R.id.et_email);
        TextView send = (TextView) activity.findViewById(R.id.tv_seed);

        // Send stays off without a message (blank counts as none) or without an e-mail.
        email.setText("me@mail.com");
        message.setText("   ");
        assertFalse(send.isEnabled());
        message.setText("Hello");
        email.setText("");
        assertFalse(send.isEnabled());

        // A malformed e-mail is refused before anything is sent.
        email.setText("me@mail");
        // The format check runs before any request, so its toast can be read at once without
        // waiting.
        send.performClick();
        assertEquals("Please fill in the correct email address", ShadowToast.getTextOfLatestToast());
        assertNull(posted);

        // The server refuses: the screen stays, send works again.
        email.setText("me@mail.com");
        status = 500;
        clickAndWaitForToast(send);
        assertEquals(activity.getString(R.string.submitted_error), ShadowToast.getTextOfLatestToast());
        // On a 500 the activity keeps the screen open and re-enables send so the user can try
        // again.
        assertFalse(activity.isFinishing());
        assertTrue(send.isEnabled());

        // No network: nothing is sent.
        posted = null;
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send.performClick();
        assertEquals(activity.getString(R.string.non_network_connect), ShadowToast.getTextOfLatestToast());
        // Gives any request started in the background time to reach the server before asserting
        // that none did.
        Thread.sleep(100);
        assertNull(posted);
    }
}
