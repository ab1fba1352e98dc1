package unnamed;

/**
 * Calls the provider on the first get only, caches the result (null included) and drops the
 * provider; synchronized makes concurrent first calls share one result.
 */
public final class Deferred {

    private Provider provider;
    private Object value;

    public Deferred(Provider provider) {
        this.provider = provider;
    }

    public synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
