/*
 * Runs the device scan through postDeviceList; any exception is swallowed, so a failed scan posts
 * nothing.
 */
package net.norlara;

class RefreshDevicesRunnable implements Runnable {

  final HomeFragment owner;

  RefreshDevicesRunnable(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void run() {
    try {
      owner.postDeviceList();
    } catch (Exception e) {
    }
  }

}
