/*
 * Declares a cookie jar contract: save the cookies from a response for a URL, and supply the
 * cookies to send for a request URL. NO_COOKIES is a ready-made jar that drops everything saved
 * and loads nothing.
 */
package okhttp3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface CDCookieJar {
    Companion COMPANION = Companion.INSTANCE;
    CDCookieJar NO_COOKIES = new Companion.NoCookies();

    void saveFromResponse(HttpUrl url, List cookies);

    List loadForRequest(HttpUrl url);

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        // Jar that ignores every cookie it is given.
        public static final class NoCookies implements CDCookieJar {
            @Override
            public void saveFromResponse(HttpUrl url, List cookies) {
            }

            @Override
            public List loadForRequest(HttpUrl url) {
                // Returns Kotlin's read-only empty list, so callers must not add to it.
                return CollectionsKt.emptyList();
            }
        }
    }

}
