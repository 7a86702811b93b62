/*
 * Popup shown for an overflow presenter, in one of two forms chosen by the constructor: mode 0
 * takes a SubMenuModel and mode 1 takes the MenuModel. Both forms copy the presenter's
 * popupCallback into presenterCallback and onto the popup if one exists. On dismiss, mode 0 clears
 * the presenter's actionButtonPopup. Mode 1 first closes the presenter's menu, then clears
 * overflowPopup. Both then run the base dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welvino.passvault.R;

public final class OverflowMenuPopup extends PopupMenuHelper {
    public final OverflowPresenter presenter;
    public final byte mode;

    public OverflowMenuPopup(OverflowPresenter presenter, Context context, SubMenuModel menuBuilder,
                                View anchorView) {
        super(context, menuBuilder, anchorView, false,
                R.attr.actionOverflowMenuStyle, 0);
        this.mode = 0;
        this.presenter = presenter;
        // Unless the item has flag 0x20 set, anchor to the overflow button, or to the menu view without one
        if ((menuBuilder.item.flags & 32) != 32) {
            View overflowButton = presenter.overflowButton;
            this.anchorView = overflowButton == null ? (View) presenter.menuView : overflowButton;
        }

        // presenterCallback keeps the callback either way, but it is set on the popup only when a
        // popup already exists.
        MenuCallback callback = (MenuCallback) (presenterCallback = presenter.popupCallback);
        PopupMenuView popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    public OverflowMenuPopup(OverflowPresenter presenter, Context context,
                                MenuModel menuBuilder, View anchorView) {
        super(context, menuBuilder, anchorView, true, R.attr.actionOverflowMenuStyle, 0);
        this.mode = 1;
        this.presenter = presenter;
        // This form keeps the anchor it was given and only changes dropDownGravity to 8388613.
        dropDownGravity = 8388613;
        MenuCallback callback = (MenuCallback) (presenterCallback = presenter.popupCallback);
        PopupMenuView popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    @Override
    public final void dismiss() {
        final OverflowPresenter presenter = this.presenter;
        switch (this.mode) {
            case 0:
                presenter.actionButtonPopup = null;
                super.dismiss();
                return;

            default:
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    // The menu is closed before the presenter's overflowPopup is cleared and
                    // before the base dismissal runs.
                    menu.close(true);
                }
                presenter.overflowPopup = null;
                super.dismiss();
                return;
        }
    }
}
