package net.norlara;

/**
 * Reports the outcome of a Wi-Fi operation as a success or error message.
 */
public interface WifiCallback {
    void onSuccess(String message);

    void onError(String message);
}
