/*
 * Single-method callback that delivers a byte count as a long.
 */
package net.norlara;

/**
 * Receives a size in bytes, such as a package size from AppUtils.getPackageSize.
 */
public interface ByteCountListener {

    void onByteCount(long bytes);
}
