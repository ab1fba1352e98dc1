// Stand-in: the store's billing library can't be had here.
package unnamed;

public final class OfferDetails {

    public final String offerToken;

    public OfferDetails(String offerToken) {
        this.offerToken = offerToken;
    }
}
