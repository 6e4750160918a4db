/*
 * One request's call, run at once by execute or later by enqueue, which reports to a CDCallback.
 */
package okhttp3;

public interface CDCall extends Cloneable {
    void enqueue(CDCallback responseCallback);

    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    Request request();

    void cancel();

    Response execute();

    interface Factory {
        CDCall newCall(Request request);
    }
}
