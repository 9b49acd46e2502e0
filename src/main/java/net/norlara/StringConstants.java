/*
 * Holds a shared error message for checks that reject a null view.
 */
package net.norlara;

public class StringConstants {
    public static final String ERROR_NULL_VIEW = "The view must not be null";
}
