/*
 * Supplies one of two objects, chosen by which constructor built the instance. The first
 * constructor prepares a session lookup and the second builds a PageExecutor. The fields mean
 * different things per kind, and extra in particular holds a Provider or a Holder. Each get call
 * creates or fetches a fresh result rather than caching one.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class SwitchingProvider implements Supplier {

    // 0 builds a PageExecutor, 1 picks one of two session providers
    public final int kind;
    public final Holder holder;
    public final Provider provider;
    /**
     * A fallback Provider for kind 1, or a Holder wrapping the ExecutorService for kind 0.
     */
    public final Object extra;

    public SwitchingProvider(
            Provider provider,
            Provider extra,
            Holder holder
    ) {
        kind = 1;
        this.provider = provider;
        this.extra = extra;
        this.holder = holder;
    }
    public SwitchingProvider(
            Holder holder,
            Provider provider,
            Holder extra
    ) {
        kind = 0;
        this.holder = holder;
        this.provider = provider;
        this.extra = extra;
    }
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Context and executor come from holders, while preferences come from the provider
                // on each call.
                Context context = (Context) holder.value;
                Preferences preferences = (Preferences) provider.get();
                ExecutorService executor = (ExecutorService) ((Holder) extra).value;
                return new PageExecutor(context, executor, preferences);
            default:
                Provider fallback = (Provider) extra;
                Deferred primaryDeferred = Provider.deferred(provider);
                Deferred fallbackDeferred = Provider.deferred(fallback);
                Session session;
                // An active network state selects the primary session provider, otherwise the
                // fallback provider is used.
                if (((NetworkState) holder.value).isActive())
                    session = (Session) primaryDeferred.get();
                else
                    session = (Session) fallbackDeferred.get();
                // The chosen session is checked for null before being returned.
                Preconditions.checkNotNull(session);
                return session;
        }
    }
}
