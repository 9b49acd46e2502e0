/*
 * Stand-in for the Facebook Audience Network SDK's VideoStartReason: only the reason the code
 * uses.
 */
package com.facebook.ads;

public enum VideoStartReason {
    USER_STARTED
}
