package okhttp3;

import java.io.IOException;

public interface Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
    /**
     * One callback receives the IOException, the other the Response.
     */
    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww call, IOException e);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww call, Response response);
}
