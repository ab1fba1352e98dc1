/*
 * Runs once the store connection is set up. Only on a code equal to SettingActivity.defaultCode
 * does it load product details for "com.melderen" and pass every owned purchase to handlePurchase
 * with false; the tests expect that pass to acknowledge the purchase and save it without any
 * dialog.
 */
package unnamed;

import com.melderen.jingangjing.SettingActivity;

public final class ConnectionCallback {

    public final SettingActivity activity;

    public ConnectionCallback(int kind, SettingActivity activity) {
        this.activity = activity;
    }

    public void onSetupFinished(StoreResult result) {
        if (result.responseCode == SettingActivity.defaultCode) {
            activity.products = activity.billingClient.queryProductDetails("com.melderen");
            for (PurchaseRecord purchase : activity.billingClient.queryPurchases()) {
                activity.handlePurchase(purchase, false);
            }
        }
    }
}
