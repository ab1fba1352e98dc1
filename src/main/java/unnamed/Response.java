package unnamed;

/**
 * Empty final class that has no state and no behaviour.
 */
public final class Response {
}
