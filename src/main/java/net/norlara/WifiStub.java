/*
 * Empty public class declaring no fields, methods or explicit constructors.
 */
package net.norlara;

public class WifiStub { }
