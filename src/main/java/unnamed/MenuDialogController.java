/*
 * Links a menu to the dialog that shows it: dialog item clicks become menu item actions, dismissal
 * reports the close to the adapter source, and a tracked BACK or MENU press closes the menu and
 * dismisses the dialog. The menu, adapter and dialog fields must be set before the dialog raises
 * events.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * Shows a menu in a dialog.
 *
 * <p>Forwards item clicks to the menu, notifies the adapter source on dismissal and
 * tracks BACK and MENU key presses to close the menu and dismiss the dialog.</p>
 */
public final class MenuDialogController implements DialogInterface.OnKeyListener,
  DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenterCallback {

  public MenuBuilder menu;

  public MenuAdapterSource adapter;

  public AlertDialogHost dialog;

  @Override
  public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    // Dismisses only when every menu is closing or the closing menu is this one, so another menu
    // closing alone leaves the dialog open.
    if (allMenusAreClosing || menu == this.menu) {
      final BaseDialog dialog = this.dialog;
      if (dialog != null) dialog.dismiss();
    }
  }

  @Override
  public final boolean onSubMenuSelected(MenuBuilder menu) {
    return false;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MenuBuilder menu = this.menu;
    MenuAdapterSource adapterSource = this.adapter;

    // The item adapter is created once and stored on the source so later clicks reuse it; which is
    // the clicked position in it.
    MenuItemAdapter manualAdapter = adapterSource.itemAdapter;
    if (manualAdapter == null) {
      manualAdapter = new MenuItemAdapter(adapterSource);
      adapterSource.itemAdapter = manualAdapter;
    }

    menu.performItemAction(manualAdapter.getItem(which), null, 0);
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    this.adapter.onCloseMenu(this.menu, true);
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    MenuBuilder menu = this.menu;

    // 82 is KEYCODE_MENU and 4 is KEYCODE_BACK; action 0 is ACTION_DOWN and 1 is ACTION_UP.
    if (keyCode == 82 || keyCode == 4) {
      // Only a first, non-repeated down press starts tracking; the matching up event then closes
      // the menu and dismisses the dialog.
      if (event.getAction() == 0 && event.getRepeatCount() == 0) {
        Window win = this.dialog.getWindow();
        if (win != null) {
          View decor = win.getDecorView();
          if (decor != null) {
            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
            if (ds != null) {
              ds.startTracking(event, this);
              return true;
            }
          }
        }
      } else if (event.getAction() == 1 && !event.isCanceled()) {
        Window win = this.dialog.getWindow();
        if (win != null) {
          View decor = win.getDecorView();
          if (decor != null) {
            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
            if (ds != null && ds.isTracking(event)) {
              menu.close(true);
              // This is the DialogInterface parameter, not the dialog field.
              dialog.dismiss();
              return true;
            }
          }
        }
      }
    }

    // Other keys and untracked events fall through to the menu's shortcuts.
    return menu.performShortcut(keyCode, event, 0);
  }
}
