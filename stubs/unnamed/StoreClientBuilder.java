// Stand-in: the store's billing library can't be had here.
package unnamed;

import android.content.Context;

public final class StoreClientBuilder {

    public Object listener;
    public Object pendingParams;

    public StoreClientBuilder(Context context) {
    }

    public boolean useAlternateClient() {
        return false;
    }
}
