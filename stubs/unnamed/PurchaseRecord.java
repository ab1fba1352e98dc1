// Stand-in: the store's billing library can't be had here.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;

public final class PurchaseRecord {

    public final JSONObject json;

    public PurchaseRecord(JSONObject json) {
        this.json = json;
    }

    public ArrayList<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        products.add(json.optString("productId"));
        return products;
    }
}
