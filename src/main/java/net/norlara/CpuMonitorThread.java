/*
 * Background loop that samples total and per-app CPU use into the activity's fields. It then posts
 * an animation and a freshly loaded process list to the list view, and waits five seconds before
 * the next round.
 */
package net.norlara;

import com.cpu.CpuActivity;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;

import java.util.List;

public class CpuMonitorThread extends Thread {
    final CpuActivity owner;

    public CpuMonitorThread(CpuActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public final void run() {
        // Checked before every round, so the thread ends once the activity finishes or
        // isMonitoring returns false; a caught interrupt only skips ahead to this check.
        while (!owner.isFinishing() && owner.isMonitoring()) {
            try {
                System.currentTimeMillis();
                owner.cpuPercent = owner.getCpuMonitor().getSnapshot(false).getTotalCpuPercent();
                if (owner.getProcessList().size() != 0) {
                    // Re-reads up to 20 times, 50 ms apart, stopping at the first nonzero value,
                    // so at most about one second is spent here.
                    for (int i = 0; i < 20; i++) {
                        Thread.sleep(50);
                        owner.cpuPercent = owner.getCpuMonitor().getSnapshot(false).getTotalCpuPercent();
                        if (owner.cpuPercent != 0) {
                            break;
                        }
                    }
                    if (owner.cpuPercent == 0) {
                    }
                } else {
                    if (owner.cpuPercent == 0) {
                        // With an empty process list, a zero snapshot falls back to
                        // CpuMonitor.readCpuPercent.
                        owner.cpuPercent = CpuMonitor.readCpuPercent(true);
                    }
                }
                owner.appCpuPercent = owner.getCpuMonitor().getAppsUsage(owner);
                // Posting runs the animation and the list update on the list view's UI thread,
                // while loadProcesses runs on this thread.
                owner.getListView().post(new AnimateRunnable(this));
                final List<ProcessInfoBean> newList = CpuActivity.loadProcesses(owner);
                owner.getListView().post(new UpdateListRunnable(this, newList));
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
