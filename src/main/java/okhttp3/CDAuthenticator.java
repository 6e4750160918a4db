/*
 * An OkHttp-style authenticator that turns a challenged response into a request to retry, where
 * null means no retry.
 */
package okhttp3;

public interface CDAuthenticator {
    Companion COMPANION = Companion.INSTANCE;
    CDAuthenticator NONE = new Companion.AuthenticatorNone();
    /**
     * Mask 1 makes the delegate use its own default Dns, so the null Dns is never read.
     */
    CDAuthenticator JAVA_NET_AUTHENTICATOR = new CDJavaNetAuthenticator(null,
            1, null);

    Request authenticate(Route route, Response response);

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public static final class AuthenticatorNone implements CDAuthenticator {
            @Override
            public Request authenticate(Route route, Response response) {
                // NONE never answers a challenge.
                return null;
            }
        }
    }
}
