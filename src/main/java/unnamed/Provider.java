package unnamed;

/**
 * Supplies an Object on demand; deferred wraps a provider so it is called at most once.
 */
public interface Provider {

    Object get();

    static Deferred deferred(Provider provider) {
        return new Deferred(provider);
    }
}
