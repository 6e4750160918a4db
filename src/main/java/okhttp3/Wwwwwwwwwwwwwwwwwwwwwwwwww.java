package okhttp3;

public interface Wwwwwwwwwwwwwwwwwwwwwwwwww {
    Protocol Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
}
