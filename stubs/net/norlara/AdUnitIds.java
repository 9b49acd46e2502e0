/*
 * Stand-in for the ad SDK's ad unit ids: the stand-in shows the id as the ad's title.
 */
package net.norlara;

public class AdUnitIds {
    public static String splash = "splash";
}
