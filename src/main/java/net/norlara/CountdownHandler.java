/*
 * Runs a countdown that ticks once per second for a CountdownView. Each message lowers the
 * remaining time and redraws the view. It then schedules the next message one second later, or
 * starts the view's end animator once the remaining count is zero or less.
 */
package net.norlara;

import android.os.Handler;
import android.os.Message;

/**
 * 作用：倒计时处理器
 */
public class CountdownHandler extends Handler {

    final com.CountdownView owner;

    public CountdownHandler(final com.CountdownView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        //递减时间
        com.CountdownView.decrementRemaining(owner);

        //重绘
        owner.invalidate();

        //计时尚未完毕
        if(com.CountdownView.getRemaining(owner) > 0){

            //延时1s重绘,实现倒计时
            com.CountdownView.getCountdownHandler(owner).sendEmptyMessageDelayed(0, 1000L);

        }else{

            //倒计时完毕，则开启动画
            com.CountdownView.getEndAnimator(owner).start();

        }

    }
}
