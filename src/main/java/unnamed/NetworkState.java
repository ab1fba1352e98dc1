/*
 * Reports whether the device has an active network that is connected; with no active network
 * getActiveNetworkInfo returns null and isActive gives false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkState {

    public final Context context;

    public NetworkState(Context context) {
        this.context = context;
    }

    public boolean isActive() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
