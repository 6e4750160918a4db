/*
 * Provides a static factory that builds an android.os.Binder labelled with the given interface
 * descriptor string.
 */
package androidx.window.area;

import android.os.Binder;

public abstract class BinderUtil {

    public static Binder create(String descriptor) {
        return new Binder(descriptor);
    }
}
