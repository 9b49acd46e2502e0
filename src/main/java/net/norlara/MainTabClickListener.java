/*
 * The optimize button's action when there is no network; it defers to HomeFragment.openMainTab.
 */
package net.norlara;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

  final HomeFragment owner;

  MainTabClickListener(HomeFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    owner.openMainTab();
  }

}
