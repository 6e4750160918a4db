package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public abstract class Kkkk_2 {
    /**
     * TouchDelegateInfo exists only from API 29; the raw map passes unchecked.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Map list) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(list);
    }
}
