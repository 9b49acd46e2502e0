/*
 * Ad load callback for CheckResultFragment that makes the fragment's ad layout visible once the ad
 * is shown.
 */
package net.norlara;

import android.view.View;

class ResultAdCallback extends LoadCallback<LoadResult> {

  final CheckResultFragment owner;

  ResultAdCallback(CheckResultFragment resultFragment) {
    owner = resultFragment;
  }

  @Override
  public void onLoadFailed(LoadResult ad, int errorId, String log, Object extra) {
    // Adds nothing to the inherited failure handling, so the ad layout stays as it was.
    super.onLoadFailed(ad, errorId, log, extra);
  }

  @Override
  public void onShown(LoadResult ad) {
    owner.adLayout.setVisibility(View.VISIBLE);
  }

}
