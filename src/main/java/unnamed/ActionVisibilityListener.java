/*
 * Relays an action provider's visibility change to its menu: when a listener is attached, it sets
 * field h on the MenuBuilder owned by the listener's MenuEntry target and calls p(true).
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionVisibilityListener implements ActionProvider.VisibilityListener {
    public DelegatingHandler listener;

    public final ActionProvider provider;

    /**
     * The parent argument is not stored; only the provider is kept.
     */
    public ActionVisibilityListener(ItemWrapper parent, ActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        // With no listener attached, visibility changes are dropped.
        DelegatingHandler delegatingHandler = this.listener;
        if (delegatingHandler != null) {
            MenuBuilder menuBuilder = ((MenuEntry) delegatingHandler.target).menu;
            menuBuilder.h = true;
            menuBuilder.p(true);
        }
    }
}
