/*
 * Writes a CPU percentage into HomeFragment's label on the UI thread; for example, 42 shows as
 * "42%".
 */
package net.norlara;

class CpuPercentRunnable implements Runnable {

  final HomeFragment owner;

  final int cpuPercent;

  CpuPercentRunnable(HomeFragment fragment, int percent) {
    owner = fragment;
    cpuPercent = percent;
  }

  @Override
  public void run() {
    if (owner.cpuPercentText != null) {
      owner.cpuPercentText.setText(cpuPercent + "%");
    }
  }

}
