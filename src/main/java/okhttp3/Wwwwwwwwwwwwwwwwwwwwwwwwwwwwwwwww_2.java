package okhttp3;

public interface Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_3();
    /**
     * Built with null, 1 and null; a changed argument changes every user of this constant.
     */
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Illlllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2(null,
            1, null);

    /**
     * Null is a valid result; the bundled implementation always returns it.
     */
    Request Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Route route, Response response);

    final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
        public static final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2();

        public static final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_3 implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
            @Override
            public Request Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Route route, Response response) {
                // Always null, whatever the route and response, so no new Request is supplied.
                return null;
            }
        }
    }
}
