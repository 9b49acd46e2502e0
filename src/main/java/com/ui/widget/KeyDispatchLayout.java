/*
 * A LinearLayout that gives one custom OnKeyListener the first look at every key event dispatched
 * through it. It stops the event there when the listener handles it, and otherwise continues the
 * normal dispatch.
 */
package com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class KeyDispatchLayout extends LinearLayout {
    View.OnKeyListener keyListener;

    public KeyDispatchLayout(Context paramContext) {
        super(paramContext);
    }

    public KeyDispatchLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public KeyDispatchLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        int keyCode = paramKeyEvent.getKeyCode();
        // A true result consumes the event, so children and the default handling never see it.
        // With no listener set, dispatch is unchanged.
        if ((this.keyListener != null) && (this.keyListener.onKey(this, keyCode, paramKeyEvent)))
            return true;
        return super.dispatchKeyEvent(paramKeyEvent);
    }

    public void setCustomOnKeyListener(View.OnKeyListener paramOnKeyListener) {
        this.keyListener = paramOnKeyListener;
    }
}
