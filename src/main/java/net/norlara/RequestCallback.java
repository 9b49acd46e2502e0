/*
 * Two-outcome callback: onSuccess carries no data, and onFailure carries an error string.
 */
package net.norlara;

/**
 * The answer to a FeedbackClient request, heard on the UI thread.
 */
public abstract class RequestCallback {

    public abstract void onSuccess();

    public abstract void onFailure(String err);
}
