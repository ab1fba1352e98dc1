// Stand-in: the store's billing library can't be had here.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public final class ProductInfo {

    public final JSONObject json;
    public final ArrayList<OfferDetails> offers = new ArrayList<>();

    public ProductInfo(String productId) {
        json = new JSONObject(Collections.singletonMap("productId", productId));
        // Made-up offer; the real class reads offers from store data.
        offers.add(new OfferDetails("offer:" + productId));
    }

    public OfferDetails getOneTimeOffer() {
        return offers.get(0);
    }
}
