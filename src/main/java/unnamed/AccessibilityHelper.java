/*
 * Serves accessibility requests for the virtual views of a chip by reading and changing the state
 * kept in its ChipTouchDelegate host. createNodeInfo wraps a copy of the host's node for an id.
 * findFocus picks the host's accessibility or keyboard focus id and builds the node for it.
 * performAction applies focus, accessibility-focus and click actions to virtual views, and passes
 * actions for id -1 on to the host view. Integer.MIN_VALUE in the host's focus fields means no
 * virtual view holds that focus.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class AccessibilityHelper extends Block {
    public final ChipTouchDelegate host;

    public AccessibilityHelper(final ChipTouchDelegate host) {
        super((byte) 0);
        this.host = host;
    }

    @Override
    public final NodeInfo createNodeInfo(final int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a new copy, so the caller can change the
        // returned node without touching the info the host keeps.
        final AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(this.host.obtainNode(virtualViewId).info);
        return new NodeInfo(obtain);
    }

    @Override
    public final NodeInfo findFocus(final int focusType) {
        int accessibilityFocusedVirtualViewId;
        // 2 is AccessibilityNodeInfo.FOCUS_ACCESSIBILITY; any other value, such as FOCUS_INPUT,
        // reads the keyboard focus instead.
        if (focusType == 2) {
            accessibilityFocusedVirtualViewId = this.host.focusedVirtualViewId;
        }
        else {
            accessibilityFocusedVirtualViewId = this.host.keyboardFocusedVirtualViewId;
        }
        if (accessibilityFocusedVirtualViewId == Integer.MIN_VALUE) {
            return null;
        }
        return this.createNodeInfo(accessibilityFocusedVirtualViewId);
    }

    @Override
    public final boolean performAction(final int virtualViewId, final int action, final Bundle bundle) {
        final ChipTouchDelegate host = this.host;
        final View view = host.hostView;
        // Id -1 stands for the host view, whose actions go to the platform's own handling in the
        // else branch.
        if (virtualViewId != -1) {
            switch (action) {
                case 1: {
                    return host.requestKeyboardFocus(virtualViewId);
                }
                case 2: {
                    return host.clearKeyboardFocus(virtualViewId);
                }
                case 64: {
                    final AccessibilityManager accessibilityManager = host.accessibilityManager;
                    if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
                        return false;
                    }
                    // Moving accessibility focus first clears it from the previous virtual view,
                    // redrawing and sending TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED (65536) for it.
                    // It then sets the new id and sends TYPE_VIEW_ACCESSIBILITY_FOCUSED (32768).
                    // Asking for the view that already has focus returns false.
                    final int previous = host.focusedVirtualViewId;
                    if (previous != virtualViewId) {
                        if (previous != Integer.MIN_VALUE) {
                            host.focusedVirtualViewId = Integer.MIN_VALUE;
                            view.invalidate();
                            host.sendEvent(previous, 65536);
                        }
                        host.focusedVirtualViewId = virtualViewId;
                        view.invalidate();
                        host.sendEvent(virtualViewId, 32768);
                        return true;
                    }
                    return false;
                }
                case 128: {
                    if (host.focusedVirtualViewId == virtualViewId) {
                        host.focusedVirtualViewId = Integer.MIN_VALUE;
                        view.invalidate();
                        host.sendEvent(virtualViewId, 65536);
                        return true;
                    }
                    return false;
                }
                // Virtual view 0 clicks the chip itself. For view 1 the click sound plays, and the
                // result is true only when the chip's stored listener is set and called. Any other
                // id returns false.
                case 16: {
                    final Chip n = host.chip;
                    if (virtualViewId == 0) {
                        return n.performClick();
                    }
                    boolean handled = false;
                    if (virtualViewId == 1) {
                        n.playSoundEffect(0);
                        final View.OnClickListener listener = n.o;
                        if (listener != null) {
                            listener.onClick(n);
                            handled = true;
                        }
                        if (n.A) {
                            n.z.sendEvent(1, 1);
                        }
                    }
                    return handled;
                }
                default: {
                    return false;
                }
            }
        }
        else {
            final WeakHashMap registry = ViewTags.registry;
            return view.performAccessibilityAction(action, bundle);
        }
    }
}
