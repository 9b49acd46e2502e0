/*
 * Single-method callback that receives the index of the selected page.
 */
package net.norlara;

/**
 * Hears which tab MainActivity's pager shows.
 */
public interface PageChangeCallback {
    void onPageSelected(int position);
}
