/*
 * Receives an enqueued CDCall's outcome: its response or an IOException.
 */
package okhttp3;

import java.io.IOException;

public interface CDCallback {
    void onFailure(CDCall call, IOException e);

    void onResponse(CDCall call, Response response);
}
