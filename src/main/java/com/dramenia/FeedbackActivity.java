/*
 * Feedback screen that collects a message and an email address and posts them to a feedback
 * endpoint. onCreate inflates the layout, looks up the views, sets the counter and send button
 * state, then attaches text watchers and click listeners that each receive this activity. The
 * public static methods expose the private views, the remaining-count field and the submit and
 * button-state methods to code outside the class. Submitting checks the network, then the email,
 * and only then disables the send button and passes a built request and a SubmitResultCallback to
 * FeedbackClient.send.
 */
package com.dramenia;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.network.doctor.wifiinfo.R;

import net.norlara.AppUtils;
import net.norlara.BaseActivity;
import net.norlara.FeedbackBuilder;
import net.norlara.FeedbackClient;
import net.norlara.FeedbackBackClickListener;
import net.norlara.InputTextWatcher;
import net.norlara.SendWordsTextWatcher;
import net.norlara.SubmitClickListener;
import net.norlara.SubmitResultCallback;

public class FeedbackActivity extends BaseActivity
{
    private ImageView  backButton;
    private EditText   messageField;
    private TextView   counterView;
    private TextView   sendButton;
    private EditText   emailField;
    /**
     * Characters left of the 400 allowed in the message, as last computed by updateCharCount or
     * written through setRemainingCount.
     */
    private int        remainingCount;

    public static TextView getSendButton(FeedbackActivity activity)
    {
        return activity.sendButton;
    }

    public static TextView getCounterView(FeedbackActivity activity)
    {
        return activity.counterView;
    }

    public static EditText getMessageField(FeedbackActivity activity)
    {
        return activity.messageField;
    }

    public static int getRemainingCount(FeedbackActivity activity)
    {
        return activity.remainingCount;
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression.
     */
    public static int setRemainingCount(FeedbackActivity activity, int num)
    {
        activity.remainingCount = num;
        return num;
    }

    public static EditText getEmailField(FeedbackActivity activity)
    {
        return activity.emailField;
    }

    public static void runSubmitFeedback(FeedbackActivity activity)
    {
        activity.submitFeedback();
    }

    public static void setSendEnabled(FeedbackActivity activity, boolean enabled)
    {
        activity.updateSendButton(enabled);
    }

    /**
     * Enables or disables the send button and updates its colors.
     *
     * @param enabled whether sending is allowed
     */
    private void updateSendButton(boolean enabled)
    {
        if (enabled)
        {
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.parseColor("#ffffff"));
            sendButton.setBackgroundColor(Color.parseColor("#80bc20"));
        }
        else
        {
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.parseColor("#8e9aaf"));
            sendButton.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
    }

    /**
     * Must run after setContentView; before the layout is set, findViewById finds none of these
     * ids and every field would be null.
     */
    private void initViews()
    {
        backButton = findViewById(R.id.iv_finish);
        messageField = findViewById(R.id.et_text);
        counterView = findViewById(R.id.tv_number);
        sendButton = findViewById(R.id.tv_seed);
        emailField = findViewById(R.id.et_email);
    }

    private boolean isValidEmail(String mail)
    {
        String regex = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
        if (mail.matches(regex))
        {
            return true;
        }

        return false;
    }

    private void submitFeedback()
    {
        // The network check comes first, so with no connection the email is not checked and
        // nothing is sent.
        if (!AppUtils.isNetworkAvailable())
        {
            Toast.makeText(getBaseContext(),
                    getResources().getString(R.string.non_network_connect), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (TextUtils.isEmpty(emailField.getText().toString().trim())
            || !isValidEmail(emailField.getText().toString().trim()))
        {
            // Reached when the trimmed email is empty or fails isValidEmail.
            Toast.makeText(getBaseContext(),
                    "Please fill in the correct email address", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Disabled before the request starts so further taps do nothing while it is sent;
            // nothing in this method re-enables it.
            sendButton.setEnabled(false);
            // The builder gets a null title, the full message text and the untrimmed email text.
            FeedbackClient.send(this, "https://support.feedback.example/apps/feedback/add",
                    new FeedbackBuilder().setTitle(null).setContent(messageField.getText().toString())
                            .setEmail(emailField.getText().toString()).build(), new SubmitResultCallback(this));
        }
    }

    private void updateCharCount()
    {
        // On creation the field is empty, so this gives 400 - 0 = 400 and the counter shows 400
        // followed by the sendwords string.
        remainingCount = 400 - messageField.getText().length();
        counterView.setText(remainingCount + " " + getResources().getString(R.string.sendwords));

        messageField.setText("");

        // The field was just cleared, so its length is 0 here and the disabled branch is taken.
        if (messageField.getText().length() > 0)
        {
            updateSendButton(true);
        }
        else
        {
            updateSendButton(false);
        }
    }

    private void bindListeners()
    {
        messageField.addTextChangedListener(new SendWordsTextWatcher(this));
        sendButton.setOnClickListener(new SubmitClickListener(this));
        emailField.addTextChangedListener(new InputTextWatcher(this));
        backButton.setOnClickListener(new FeedbackBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initViews();
        // Runs before bindListeners, so its setText("") does not reach SendWordsTextWatcher, which
        // is attached only afterwards.
        updateCharCount();
        bindListeners();
    }

}
