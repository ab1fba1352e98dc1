// Stand-in: the store's billing library can't be had here.
package unnamed;

public final class ProductParams {

    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ParamsBuilder builder) {
        product = builder.product;
        offerToken = builder.offerToken;
    }
}
