/*
 * Stand-in for the ad SDK's loaded ad as LoadCallback names it: every AdInstance is one.
 */
package net.norlara;

public interface LoadResult {
}
