/*
 * Holds a context, an executor service and a Preferences object, all fixed at construction; the
 * test checks that SwitchingProvider passes its three inputs through by identity.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class PageExecutor {

    public final Context context;
    public final ExecutorService executor;
    public final Preferences preferences;

    public PageExecutor(Context context, ExecutorService executor, Preferences preferences) {
        this.context = context;
        this.executor = executor;
        this.preferences = preferences;
    }
}
