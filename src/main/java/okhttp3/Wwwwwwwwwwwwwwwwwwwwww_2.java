package okhttp3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface Wwwwwwwwwwwwwwwwwwwwww_2 {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    /**
     * Shared default: nothing is ever saved, so no stored cookie reaches a request.
     */
    Wwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_3();

    void saveFromResponse(HttpUrl url, List cookies);

    List loadForRequest(HttpUrl url);

    /**
     * Holds the interface's companion singleton; its constructor is public, so extra instances are
     * possible.
     */
    final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
        public static final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2();

        // Jar that ignores every cookie it is given.
        public static final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_3 implements Wwwwwwwwwwwwwwwwwwwwww_2 {
            /**
             * Intentionally empty, so responses never change what later requests carry.
             */
            @Override
            public void saveFromResponse(HttpUrl url, List cookies) {
            }

            @Override
            public List loadForRequest(HttpUrl url) {
                return CollectionsKt.emptyList();
            }
        }
    }

}
