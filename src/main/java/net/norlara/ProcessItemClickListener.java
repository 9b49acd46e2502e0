/*
 * Opens a ProcessInfoDialog when a process row in the CPU list is tapped.
 */
package net.norlara;

import android.view.View;
import android.widget.AdapterView;

import com.cpu.CpuActivity;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;

public class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final CpuActivity owner;

    public ProcessItemClickListener(CpuActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows shift positions. With 1 header and 5 processes, only positions 1 to 5 pass,
        // mapping to indexes 0 to 4; headers and any rows after the data are ignored.
        if (position >= owner.getListView().getHeaderViewsCount() &&
                position < owner.getProcessList().size() + owner.getListView().getHeaderViewsCount()) {
            ProcessInfoBean info = (ProcessInfoBean) owner.getProcessList().get(position - owner.getListView().getHeaderViewsCount());
            // Only entries whose type is 0 open the dialog; other types do nothing.
            if (info.getType() == 0) {
                ProcessInfoDialog dialog = new ProcessInfoDialog(owner, owner.getCpuMonitor(), info);
                dialog.show();
            }
        }
    }
}
