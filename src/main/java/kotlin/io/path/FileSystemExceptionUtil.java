/*
 * Static factory that builds a java.nio.file.FileSystemException from the given file string.
 */
package kotlin.io.path;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptionUtil {
    public static FileSystemException create(String file) {
        return new FileSystemException(file);
    }
}
