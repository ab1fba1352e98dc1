// Stand-in: the store's billing library can't be had here.
package unnamed;

public final class StoreResult {

    public final int responseCode;

    public StoreResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
