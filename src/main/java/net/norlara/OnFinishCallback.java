/*
 * Single-method callback signalling that an animation has finished running.
 */
package net.norlara;

/**
 * 作用：动画执行完毕接口
 */
public interface OnFinishCallback {
    void onAnimationFinished();
}
