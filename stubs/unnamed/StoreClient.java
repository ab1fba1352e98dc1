// Stand-in: the store's billing library can't be had here.
// No payment can be made: a purchase exists only when a test's own call puts it in purchases.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.melderen.jingangjing.SettingActivity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreClient {

    public static final ArrayList<PurchaseRecord> purchases = new ArrayList<>();

    public final SettingActivity listener;
    private boolean ready;

    public StoreClient(ParamHolder params, Context context, SettingActivity listener, StoreClientBuilder builder) {
        this.listener = listener;
    }

    public StoreClient(ParamHolder params, Context context, StoreClientBuilder builder) {
        this(params, context, null, builder);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(ConnectionCallback callback) {
        ready = true;
        // Succeeds at once on the caller's thread, unlike the real billing client, which connects
        // to the store's service and reports back later, possibly with an error.
        callback.onSetupFinished(new StoreResult(0));
    }

    public List<ProductInfo> queryProductDetails(String productId) {
        // Any id yields a product here, unlike the real client, which looks the product up in the
        // store.
        return Collections.singletonList(new ProductInfo(productId));
    }

    public ArrayList<PurchaseRecord> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    public void launchPurchaseFlow(Activity activity, FlowParams params) {
        String productId = ((ProductParams) params.productParamsList.get(0)).product.json.optString("productId");
        for (PurchaseRecord purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                boolean acknowledged = purchase.json.optBoolean("acknowledged");
                listener.onPurchasesUpdated(new StoreResult(acknowledged ? 7 : 0),
                        acknowledged ? Collections.emptyList() : Collections.singletonList(purchase));
                return;
            }
        }
        listener.onPurchasesUpdated(new StoreResult(1), Collections.emptyList());
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeCallback callback) {
        try {
            for (PurchaseRecord purchase : purchases) {
                if (params.purchaseToken.equals(purchase.json.optString("purchaseToken"))) {
                    purchase.json.put("acknowledged", true);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onAcknowledgePurchaseResponse(new StoreResult(0));
    }
}
