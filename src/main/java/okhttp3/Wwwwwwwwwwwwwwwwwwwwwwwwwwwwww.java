package okhttp3;

/**
 * Extends Cloneable, so Object.clone on implementations does not throw CloneNotSupportedException.
 */
public interface Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww extends Cloneable {
    void Wwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 responseCallback);

    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    Request Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void cancel();

    /**
     * Declares no checked exceptions, unlike most blocking I/O calls.
     */
    Response execute();

    interface Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Request request);
    }
}
