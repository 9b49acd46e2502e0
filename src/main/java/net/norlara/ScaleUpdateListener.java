/*
 * Scales CheckResultFragment's successIcon equally on both axes from the animator's Float value
 * each frame; for example, 0.5 draws it at half size.
 */
package net.norlara;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final CheckResultFragment owner;

  ScaleUpdateListener(CheckResultFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = ((Float) animation.getAnimatedValue()).floatValue();
    owner.successIcon.setScaleX(value);
    owner.successIcon.setScaleY(value);
  }

}
