package okhttp3;

public interface Wwwwwwwwwwwwww_2 {

    /**
     * Declares no checked exceptions, so implementations cannot throw IOException from here.
     */
    Response intercept(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 chain);

    interface Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {

        Wwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

        Response Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Request request);

        Request Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww call();
    }

}
