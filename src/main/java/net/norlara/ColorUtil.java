package net.norlara;

import android.support.v4.content.ContextCompat;

/**
 * ContextCompat under the name the fragments use (ColorUtil.getColor).
 */
public class ColorUtil extends ContextCompat {
}
