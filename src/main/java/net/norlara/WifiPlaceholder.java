/*
 * Empty package-private class; it declares no fields, methods or constructors.
 */
package net.norlara;

class WifiPlaceholder {
}
