/*
 * Wraps each test. before installs AndroidKeyStoreProvider and, when the app's own Application
 * class is running, polls the category repository until start-up has seeded it. after resets the
 * unlocked flag and uses reflection to close and clear AppDatabase.INSTANCE and to clear the
 * cached AndroidViewModelFactory.
 */
package com.welvino.passvault;

import androidx.lifecycle.ViewModelProvider;

import androidx.test.core.app.ApplicationProvider;

import com.welvino.passvault.data.local.AppDatabase;
import com.welvino.passvault.data.repository.CategoryRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * For tests that run the app: installs the AndroidKeyStore stand-in before each test and, after it,
 * closes the process-wide database and drops the process-wide AndroidViewModelFactory, which would
 * otherwise outlive the test's Application (and hand it to the next test's view models).
 */
public class AppTestRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        AndroidKeyStoreProvider.install();
        // The start-up job (default categories) runs on a background thread: let it finish first.
        if (ApplicationProvider.getApplicationContext() instanceof PassVaultApplication) {
            CategoryRepository categories =
                    ((PassVaultApplication) ApplicationProvider.getApplicationContext()).container.getCategoryRepository();
            // Polls until at least six categories exist, up to 500 checks 10 ms apart, about five
            // seconds. If the count is never reached, the loop ends quietly and the test runs
            // anyway.
            for (int i = 0; i < 500 && ((java.util.List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> categories.getAllCategoriesSync(cont))).size() < 6; i++) {
                Thread.sleep(10);
            }
        }
    }

    @Override
    protected void after() {
        // a new process starts locked
        unnamed.SessionState.unlocked = false;
        try {
            // The fields are found by name. If a name does not match, getDeclaredField throws
            // NoSuchFieldException, which becomes an AssertionError and fails the test.
            Field field = AppDatabase.class.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            AppDatabase db = (AppDatabase) field.get(null);
            // INSTANCE is null when the test never opened the database.
            if (db != null) {
                db.close();
                field.set(null, null);
            }
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
