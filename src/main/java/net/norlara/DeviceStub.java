package net.norlara;

/**
 * Has no members; it exists only as an empty public type in this package.
 */
public class DeviceStub {
}
