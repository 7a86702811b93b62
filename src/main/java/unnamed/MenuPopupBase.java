/*
 * Base for menu popups: subclasses supply the positioning and display setters. Shared code
 * measures how wide the popup content needs to be and turns a list click into a menu item action.
 * The presenter and callback hooks here decline sub-menus and close events and ignore menu setup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPresenter, PopupMenuCallback, AdapterView.OnItemClickListener {
    public Rect bounds;

    public abstract void setAnchorView(View view);

    public abstract void setDropDownGravity(int i);

    public abstract void setForceShowIcon(boolean z);

    public abstract void setHorizontalOffset(int i);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean z);

    public abstract void setVerticalOffset(int i);

    /**
     * Measures each item with unconstrained specs (mode 0 is UNSPECIFIED) and returns the widest,
     * stopping early at maxWidth. For widths 120, 300 and 180 it returns 250 when maxWidth is 250
     * and 300 when it is 400, and it returns 0 for an empty adapter.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int maxWidth) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int maxWidth2 = 0;
        FrameLayout frameLayout = null;
        View view = null;
        int i = 0;
        for (int i2 = 0; i2 < count; i2++) {
            int itemViewType = listAdapter.getItemViewType(i2);
            // A view is passed back to getView for reuse only while the item type matches the
            // previous one; a single FrameLayout parent is created lazily and shared by all items.
            if (itemViewType != i) {
                i = itemViewType;
                view = null;
            }
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i2, view, frameLayout);
            view.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > maxWidth2) {
                maxWidth2 = measuredWidth;
            }
        }
        return maxWidth2;
    }

    @Override
    public final boolean onCloseMenu(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
    }

    public void setMenu(MenuBuilder menuBuilder) {
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // The header/footer wrapper is peeled off to reach the MenuAdapter's menu, but the item is
        // read from the outer adapter, where position also counts headers.
        MenuAdapter menuAdapter = listAdapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (MenuAdapter) listAdapter;
        menuAdapter.adapterMenu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof ActionMenuPresenter) ? 0 : 4);
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        return false;
    }
}
