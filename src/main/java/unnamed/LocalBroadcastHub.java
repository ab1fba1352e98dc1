/*
 * In-process broadcast bus for this app, with a single instance tied to the application context.
 * registerReceiver indexes each registration both by receiver and by every action in its filter,
 * and unregisterReceiver removes it from both. BroadcastRecords waiting in pendingBroadcasts are
 * delivered on the main thread when BroadcastHandler gets message 1. The receivers map serves as
 * the one lock for all three collections.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastHub {

    public static LocalBroadcastHub instance;

    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public final Context appContext;
    public final BroadcastHandler handler;

    private LocalBroadcastHub(Context appContext) {
        this.appContext = appContext;
        handler = new BroadcastHandler(appContext.getMainLooper(), this);
    }

    public static synchronized LocalBroadcastHub getInstance(Context context) {
        // This compares application contexts by identity, so a new application, such as each
        // Robolectric test gets, replaces the hub and drops all its registrations.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new LocalBroadcastHub(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            // Each call makes a new record, so a receiver registered twice has two entries. A
            // filter with no actions is stored under the receiver but appears in no action list.
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            if (!receivers.containsKey(receiver)) {
                receivers.put(receiver, new ArrayList<ReceiverRecord>());
            }
            receivers.get(receiver).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                if (!actions.containsKey(filter.getAction(i))) {
                    actions.put(filter.getAction(i), new ArrayList<ReceiverRecord>());
                }
                actions.get(filter.getAction(i)).add(record);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = receivers.remove(receiver);
            if (records != null) {
                for (ArrayList<ReceiverRecord> entries : actions.values()) {
                    // removeAll compares with equals, which ReceiverRecord leaves as identity, so
                    // only this receiver's records go; action lists left empty stay in the map.
                    entries.removeAll(records);
                }
            }
        }
    }

    public void executePendingBroadcasts() {
        ArrayList<BroadcastRecord> broadcasts;
        synchronized (receivers) {
            // The list is copied and cleared under the lock, and receivers are called outside it,
            // so a receiver may register, unregister or queue; anything queued during delivery
            // waits for the next run.
            broadcasts = new ArrayList<>(pendingBroadcasts);
            pendingBroadcasts.clear();
        }
        for (BroadcastRecord broadcast : broadcasts) {
            for (ReceiverRecord record : broadcast.records) {
                // Receivers get the application context, not an activity.
                record.receiver.onReceive(appContext, broadcast.intent);
            }
        }
    }
}
