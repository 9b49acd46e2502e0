/*
 * Animates the height of CheckResultFragment's bgView. Each frame truncates the animator's Float
 * value to whole pixels (120.7 becomes 120) and reassigns the layout params.
 */
package net.norlara;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final CheckResultFragment owner;

  HeightUpdateListener(CheckResultFragment resultFragment) {
    owner = resultFragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs a float animator, for example one built with ofFloat.
    float value = ((Float) animation.getAnimatedValue()).floatValue();
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) owner.bgView.getLayoutParams();
    layoutParams.height = (int) value;
    // Reassigning the params requests a new layout; changing the height field alone would not
    // redraw the view.
    owner.bgView.setLayoutParams(layoutParams);
  }

}
