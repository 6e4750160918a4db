/*
 * Checks the fixed instances of CDCookieJar, CDConnectionPool and CDAuthenticator. The no-cookie
 * jar returns nothing after a save, and a new pool's delegate has no idle connections. NONE
 * answers a 401 Basic challenge with null, and JAVA_NET_AUTHENTICATOR builds the Basic header from
 * the default java.net Authenticator.
 */
package okhttp3;

import static org.junit.Assert.*;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.List;
import org.junit.Test;

public class OkHttpContractsTest {
    final HttpUrl url = HttpUrl.get("http://127.0.0.1:8080/");

    @Test
    public void noCookiesAndDefaultPool() {
        CDCookieJar jar = CDCookieJar.NO_COOKIES;
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "a=b")));
        assertEquals(List.of(), jar.loadForRequest(url));
        assertEquals(0, new CDConnectionPool().delegate().idleConnectionCount());
    }

    @Test
    public void authenticators() {
        Response challenge = new Response.Builder().request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(401).message("")
                .header("WWW-Authenticate", "Basic realm=\"r\"").build();
        assertNull(CDAuthenticator.NONE.authenticate(null, challenge));
        Authenticator.setDefault(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("u", "p".toCharArray());
            }
        });
        try {
            assertEquals(Credentials.basic("u", "p"), CDAuthenticator.JAVA_NET_AUTHENTICATOR.authenticate(null, challenge).header("Authorization"));
        } finally {
            // Clears the process-wide default even when the check fails, so later tests don't get
            // these credentials.
            Authenticator.setDefault(null);
        }
    }
}
