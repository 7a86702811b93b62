package com.welvino.passvault;

import androidx.lifecycle.ViewModelProvider;

import com.welvino.passvault.data.local.AppDatabase;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * For tests that run the app: installs the AndroidKeyStore stand-in before each test and, after it,
 * closes the process-wide database, which would otherwise outlive the test's Application. It also
 * drops the shared AndroidViewModelFactory, which would hand the first test's Application to the
 * AndroidViewModels of every later test.
 */
public class AppTestRule extends ExternalResource {
    @Override
    protected void before() {
        AndroidKeyStoreProvider.install();
    }

    @Override
    protected void after() {
        try {
            Field field = AppDatabase.class.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            AppDatabase db = (AppDatabase) field.get(null);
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
