// Stand-in: the store's billing library can't be had here.
package unnamed;

import android.content.Context;

import com.melderen.jingangjing.SettingActivity;

public final class AlternateStoreClient extends StoreClient {

    public AlternateStoreClient(ParamHolder params, Context context, SettingActivity listener, StoreClientBuilder builder) {
        super(params, context, listener, builder);
    }

    public AlternateStoreClient(ParamHolder params, Context context, StoreClientBuilder builder) {
        super(params, context, builder);
    }
}
