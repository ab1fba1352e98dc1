/*
 * Handles the store's answer to acknowledging a purchase. Only a response code equal to
 * SettingActivity.defaultCode saves AdsRemoved as true, and the success dialog appears only when
 * showDialog was set; any other code changes nothing and shows nothing.
 */
package unnamed;

import com.melderen.jingangjing.R;
import com.melderen.jingangjing.SettingActivity;

public final class AcknowledgeCallback {

    public final SettingActivity activity;
    public final boolean showDialog;

    public AcknowledgeCallback(SettingActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    public void onAcknowledgePurchaseResponse(StoreResult result) {
        if (result.responseCode == SettingActivity.defaultCode) {
            activity.settingsStore.setAdsRemoved(true);
            if (showDialog) {
                activity.showSuccessDialog(R.string.remove_ads_success);
            }
        }
    }
}
