package kotlin.io.path;

import java.nio.file.FileSystemException;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
    /**
     * Builds the exception only; nothing is thrown unless the caller throws it.
     */
    public static FileSystemException Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String file) {
        return new FileSystemException(file);
    }
}
