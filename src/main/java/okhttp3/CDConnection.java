/*
 * Lets interceptors, through Chain.connection, read a connection's Protocol.
 */
package okhttp3;

public interface CDConnection {
    Protocol protocol();
}
