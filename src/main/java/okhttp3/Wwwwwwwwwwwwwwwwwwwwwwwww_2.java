package okhttp3;

import java.util.concurrent.TimeUnit;

public final class Wwwwwwwwwwwwwwwwwwwwwwwww_2 {
    public final okhttp3.internal.connection.RealConnectionPool Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    /**
     * Keeps the given pool as is; every setting lives in the delegate.
     */
    public Wwwwwwwwwwwwwwwwwwwwwwwww_2(okhttp3.internal.connection.RealConnectionPool delegate) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = delegate;
    }

    /**
     * Returns the same object as the public field, fixed at construction.
     */
    public final okhttp3.internal.connection.RealConnectionPool Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        return this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    }

    public Wwwwwwwwwwwwwwwwwwwwwwwww_2(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        // Arguments pass straight to RealConnectionPool; no range checks happen here.
        this(new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE,
                maxIdleConnections, keepAliveDuration, timeUnit));
    }

    /**
     * Creates a pool with the default tuning: 5 idle connections, kept alive for 5 minutes.
     */
    public Wwwwwwwwwwwwwwwwwwwwwwwww_2() {
        this(5, 5L, TimeUnit.MINUTES);
    }
}
