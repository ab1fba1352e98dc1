package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Holds one registerReceiver call. The same instance sits in the receiver's list and in each
 * action's list, so removing it by identity clears it everywhere.
 */
public final class ReceiverRecord {

    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean broadcasting;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
