/*
 * Runs 300 ms after the load ticks end; it sets animDone and rebinds all rows to show their
 * selection.
 */
package net.norlara;

class ShowListRunnable implements Runnable {
    final BoostFragment fragment;

     ShowListRunnable(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.animDone = true;
        fragment.adapter.notifyDataSetChanged();
    }
}
