package net.norlara;

import android.view.View;

class DeviceCountCallback extends LoadCallback<LoadResult> {

  final CheckResultFragment owner;

  DeviceCountCallback(CheckResultFragment resultFragment) {
    owner = resultFragment;
  }

  @Override
  public void onLoadFailed(LoadResult keyValue, int i, String object, Object obj) {
    super.onLoadFailed(keyValue, i, object, obj);
  }

  @Override
  public void showDeviceCount(LoadResult count) {
    owner.adLayout.setVisibility(View.VISIBLE);
  }

}
