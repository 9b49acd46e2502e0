/*
 * Connection states that StateNotifier maps to listener callbacks.
 */
package net.norlara;

enum WifiState {
    Disconnected, Connected, Connecting, AuthenticationFailure
}
