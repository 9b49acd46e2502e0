package net.norlara;

/**
 * Posted on the event bus when the user flips a device's known/unknown mark in the device dialog.
 */
public class DeviceStatusChangedEvent {
}
