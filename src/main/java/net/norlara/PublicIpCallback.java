/*
 * Sets the fragment's public IP. A non-zero code with a non-empty body is parsed through
 * HomeFragment.parseIp; any other reply falls back to the local address.
 */
package net.norlara;

import android.text.TextUtils;

class PublicIpCallback implements ResultCallback {

  final HomeFragment owner;

  PublicIpCallback(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onResult(int code, String result) {
    if (code != 0
        && !TextUtils.isEmpty(result)) {
      owner.publicIp = HomeFragment.parseIp(owner, result);
    } else {
      owner.publicIp = AppUtils.getLocalIpAddress();
    }
  }

}
