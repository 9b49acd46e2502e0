/*
 * Closes the fragment's activity whenever the accessibility dialog reports that it was dismissed.
 */
package net.norlara;

class BoostDialogCallback implements DismissCallback{
    final BoostConfirmListener parent;

    BoostDialogCallback(BoostConfirmListener parent) {
        this.parent = parent;
    }


    @Override
    public void onDismissed() {
        parent.fragment.getActivity().finish();
    }
}
