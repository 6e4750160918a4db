/*
 * A static factory that passes the given map unchanged to the platform
 * AccessibilityNodeInfo.TouchDelegateInfo constructor and returns the new instance.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public abstract class TouchDelegateInfoUtil {
    public static AccessibilityNodeInfo.TouchDelegateInfo create(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }
}
