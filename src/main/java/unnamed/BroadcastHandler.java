/*
 * Runs on the looper it is given, the main one for LocalBroadcastHub, and turns a message whose
 * what is 1 into a call to executePendingBroadcasts; any other message falls through to Handler's
 * empty default.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class BroadcastHandler extends Handler {

    public final LocalBroadcastHub hub;

    public BroadcastHandler(Looper looper, LocalBroadcastHub hub) {
        super(looper);
        this.hub = hub;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            hub.executePendingBroadcasts();
        } else {
            super.handleMessage(msg);
        }
    }
}
