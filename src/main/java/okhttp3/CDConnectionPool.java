/*
 * Wraps an okhttp3 internal RealConnectionPool that is either handed in directly or built from an
 * idle-connection limit and a keep-alive duration. The no-argument constructor chains to the tuned
 * constructor, which in turn chains to the wrapping one, so every path ends by storing a delegate.
 */
package okhttp3;

import java.util.concurrent.TimeUnit;

public final class CDConnectionPool {
    public final okhttp3.internal.connection.RealConnectionPool delegate;

    public CDConnectionPool(okhttp3.internal.connection.RealConnectionPool delegate) {
        this.delegate = delegate;
    }

    public final okhttp3.internal.connection.RealConnectionPool delegate() {
        return this.delegate;
    }

    /**
     * Builds the delegate on the shared TaskRunner.INSTANCE, so every pool made through this
     * constructor uses that same runner.
     */
    public CDConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this(new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE,
                maxIdleConnections, keepAliveDuration, timeUnit));
    }

    /**
     * Creates a pool with the default tuning: 5 idle connections, kept alive for 5 minutes.
     */
    public CDConnectionPool() {
        this(5, 5L, TimeUnit.MINUTES);
    }
}
