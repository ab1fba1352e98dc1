package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class PageExecutor {

    public static final int DEFAULT = 0;

    public final Context context;
    public final ExecutorService executor;

    public PageExecutor(Context context, ExecutorService executor, int mode) {
        this.context = context;
        this.executor = executor;
    }
}
