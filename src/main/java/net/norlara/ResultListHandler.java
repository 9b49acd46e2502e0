/*
 * Takes device lists from messages and passes them to ConnectedDevicesActivity.setDevices on the
 * handler's thread.
 */
package net.norlara;

import android.os.Handler;
import android.os.Message;

import com.devices.ConnectedDevicesActivity;

import java.util.ArrayList;

public class ResultListHandler extends Handler {
    final ConnectedDevicesActivity owner;

    public ResultListHandler(ConnectedDevicesActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // A message with what -1 carries the list in obj; a null obj becomes an empty list, so
            // setDevices never receives null.
            case -1:
                //noinspection unchecked
                ArrayList list = (ArrayList) msg.obj;
                if (list != null) {
                    owner.setDevices(list);
                } else {
                    owner.setDevices(new ArrayList());
                }
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
