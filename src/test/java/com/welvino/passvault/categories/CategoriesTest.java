/*
 * Drives ManageCategoriesDialog inside a plain AppCompatActivity themed with Theme_PassVault,
 * against the real PassVaultApplication's category repository. Each test waits for background
 * database work by polling, with the main looper drained between checks, then reads the stored
 * state back through blocking repository calls. The tests cover adding with a picked colour
 * swatch, refusing a duplicate name, deleting a row, and the fallback order of
 * resolveCategoryColor.
 */
package com.welvino.passvault.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.repository.CategoryRepository;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.CommonUtils;
import unnamed.ManageCategoriesDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule public AppTestRule rule = new AppTestRule();

    private CategoryRepository repository;
    private ManageCategoriesDialog dialog;

    @Before
    public void showDialog() throws ReflectiveOperationException {
        // The default view model factory keeps the first test's Application in a static field.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        // setTheme is called before setup so the theme is in place when the activity is created.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_PassVault);
        AppCompatActivity activity = controller.setup().get();
        repository = ((PassVaultApplication) activity.getApplication()).container.getCategoryRepository();
        dialog = new ManageCategoriesDialog();
        dialog.show(activity.getSupportFragmentManager(), "ManageCategoriesDialog");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Category stored(String name) throws InterruptedException {
        // runBlocking lets Java call the suspend function; the lambda passes its continuation on
        // to getCategoryByName. The result is null when no category has that name, as the delete
        // test expects.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.getCategoryByName(name, cont));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, about ten seconds, idling the main looper each
        // round so posted UI work runs. If the condition never holds, the final assert fails the
        // test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, done.getAsBoolean());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The list is measured and laid out at 1000 by 2000 pixels so the holder at that position
        // exists; before layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addsCategoryWithPickedSwatchAndRefusesATakenName() throws InterruptedException {
        // The swatch at position 1 of colorGrid is expected to fill colorInput with #2196F3.
        row(dialog.binding.colorGrid, 1).itemView.findViewById(R.id.clickArea).performClick();
        assertEquals("#2196F3", dialog.binding.colorInput.getText().toString());
        dialog.binding.nameInput.setText("Bank");
        dialog.binding.btnAdd.performClick();
        waitUntil(() -> "Category 'Bank' added".equals(ShadowToast.getTextOfLatestToast()));
        // Seven rows means the six categories seeded at start-up plus Bank.
        waitUntil(() -> dialog.binding.categoryList.getAdapter().getItemCount() == 7);
        // the content scrolls, so Add stays reachable however many categories there are
        ((NestedScrollView) dialog.binding.root).fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        assertTrue(dialog.binding.btnAdd.getGlobalVisibleRect(visible));
        assertEquals(dialog.binding.btnAdd.getHeight(), visible.height());
        assertEquals("#2196F3", stored("Bank").getColorHex());
        // After a successful add, both inputs are cleared.
        assertEquals("", dialog.binding.nameInput.getText().toString());
        assertEquals("", dialog.binding.colorInput.getText().toString());

        dialog.binding.nameInput.setText("Bank");
        dialog.binding.btnAdd.performClick();
        // A duplicate name sets an error on nameLayout. String.valueOf turns a null error into
        // "null", so the wait keeps polling instead of throwing.
        waitUntil(() -> "Category already exists".contentEquals(String.valueOf(dialog.binding.nameLayout.getError())));
    }

    @Test
    public void deleteRemovesTheCategory() throws InterruptedException {
        // Seeding runs again, yet six rows are still expected, so repeated seeding must not add
        // duplicates.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.initializeDefaultCategories(cont));
        RecyclerView list = dialog.binding.categoryList;
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // The list is ordered by name: Entertainment, Finance, General, ...
        row(list, 1).itemView.findViewById(R.id.btnDelete).performClick();
        // Deleting the row at position 1 must remove Finance from both the list and the database.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertNull(stored("Finance"));
        assertEquals("Category 'Finance' deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryColourPrefersTheStoredHexThenTheNameThenGeneral() {
        Context context = dialog.requireContext();
        // A valid stored hex wins even for a known name, and alpha is forced to opaque: "#123456"
        // becomes 0xFF123456. An invalid or blank hex falls back to the name's colour. An unknown
        // or null name falls back to category_general.
        assertEquals(0xFF123456, CommonUtils.resolveCategoryColor(context, "Work", "#123456"));
        assertEquals(context.getColor(R.color.category_work), CommonUtils.resolveCategoryColor(context, "Work", "not a colour"));
        assertEquals(context.getColor(R.color.category_entertainment), CommonUtils.resolveCategoryColor(context, "Entertainment", " "));
        assertEquals(context.getColor(R.color.category_general), CommonUtils.resolveCategoryColor(context, "Travel", null));
        assertEquals(context.getColor(R.color.category_general), CommonUtils.resolveCategoryColor(context, null, null));
    }
}
