// Stand-in: the store's billing library can't be had here.
package unnamed;

public final class ErrorUtils {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
