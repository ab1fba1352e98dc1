/*
 * Pairs one broadcast intent with the receiver records it is to reach; executePendingBroadcasts
 * walks this list exactly as stored.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public final class BroadcastRecord {

    public final Intent intent;
    public final ArrayList<ReceiverRecord> records;

    public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> records) {
        this.intent = intent;
        this.records = records;
    }
}
