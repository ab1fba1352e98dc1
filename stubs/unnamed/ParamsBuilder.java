// Stand-in: the store's billing library can't be had here.
package unnamed;

public final class ParamsBuilder {

    public ProductInfo product;
    public String offerToken;

    public ParamsBuilder(int kind) {
    }
}
