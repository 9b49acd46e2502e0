/*
 * One-method callback that receives a status code and a response body.
 */
package net.norlara;

/**
 * The answer to an HttpRequester request: the HTTP status and body, or code 0 on failure.
 */
public interface ResultCallback {
    void onResult(int code, String body);
}
