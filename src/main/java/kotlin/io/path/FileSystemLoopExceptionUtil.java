/*
 * Static factory that builds a java.nio.file.FileSystemLoopException naming the given file string.
 */
package kotlin.io.path;

import java.nio.file.FileSystemLoopException;

public abstract class FileSystemLoopExceptionUtil {
    public static FileSystemLoopException create(String file) {
        return new FileSystemLoopException(file);
    }
}
