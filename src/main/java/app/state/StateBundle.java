package app.state;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.util.Map;

/// Abstract base that stores values in a {@link Bundle}.
public
abstract class StateBundle {

    public Bundle bundle  = new Bundle();
    public Map entries = new ArrayMap<>();

    /**
     * Always refers to this instance; typed Object, so callers chaining putString must cast back.
     */
    public final Object owner = this;

    /// Stores the string and returns this instance so calls can be chained.
    public Object putString(String key, String value) {
        bundle.putString(key, value);
        return owner;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public Parcelable getParcelable(String key) {
        return bundle.getParcelable(key);
    }

    public int[] getIntArray(String key) {
        return bundle.getIntArray(key);
    }

    public int getInt(String key) {
        // Bundle yields 0 when the key is absent or holds no int.
        return bundle.getInt(key);
    }

    public Bundle getBundle() {
        return bundle;
    }

}
