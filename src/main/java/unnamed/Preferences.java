package unnamed;

/**
 * Marker interface with no methods; PageExecutor keeps one as given.
 */
public interface Preferences {
}
