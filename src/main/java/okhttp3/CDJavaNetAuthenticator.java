package okhttp3;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.internal.authenticator.JavaNetAuthenticator;

/**
 * Answers challenges through java.net.Authenticator by handing on to OkHttp's JavaNetAuthenticator;
 * bit 1 of the mask asks for its default Dns, as Kotlin's default-argument constructor does.
 */
public final class CDJavaNetAuthenticator implements CDAuthenticator {
    private final JavaNetAuthenticator delegate;

    public CDJavaNetAuthenticator(Dns defaultDns, int mask, DefaultConstructorMarker marker) {
        this.delegate = (mask & 1) != 0 ? new JavaNetAuthenticator() : new JavaNetAuthenticator(defaultDns);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        try {
            return delegate.authenticate(route, response);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
