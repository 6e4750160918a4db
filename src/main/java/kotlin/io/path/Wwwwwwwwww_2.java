package kotlin.io.path;

import java.nio.file.FileSystemLoopException;

public abstract class Wwwwwwwwww_2 {
    /**
     * Returns the exception without throwing it, so the caller must throw.
     */
    public static FileSystemLoopException Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String file) {
        return new FileSystemLoopException(file);
    }
}
