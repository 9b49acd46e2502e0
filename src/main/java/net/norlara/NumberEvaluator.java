/*
 * Interpolates the displayed CPU and app usage from the last shown values toward the latest
 * readings, and pushes both to the number and progress views.
 */
package net.norlara;

import android.animation.TypeEvaluator;

class NumberEvaluator implements TypeEvaluator {
    final AnimateRunnable owner;

    NumberEvaluator(AnimateRunnable ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // For example, last 20, current 60 and fraction 0.25 give 30; at fraction 1 the current
        // value is shown.
        final float cpuPercent = owner.owner.owner.lastCpuPercent +
                (owner.owner.owner.cpuPercent - owner.owner.owner.lastCpuPercent) * fraction;
        final float appCpuPercent = owner.owner.owner.lastAppCpuPercent +
                (owner.owner.owner.appCpuPercent - owner.owner.owner.lastAppCpuPercent) * fraction;
        // The number views get the truncated int, so 29.9 shows 29, while the progress views get
        // the float.
        owner.owner.owner.getCpuNumberView().setNumberText((int) cpuPercent);
        owner.owner.owner.getAppNumberView().setNumberText((int) appCpuPercent);
        owner.owner.owner.getCpuProgressView().setProgress(cpuPercent);
        owner.owner.owner.getAppProgressView().setProgress(appCpuPercent);
        return null;
    }
}
