/*
 * Single-method callback that is invoked through onDone when some work completes.
 */
package net.norlara;

/**
 * 作用：完成回调接口
 */
public interface OnCompleteCallback {
    void onDone();
}
