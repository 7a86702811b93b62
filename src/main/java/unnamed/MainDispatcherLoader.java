/*
 * Builds the shared main-thread dispatcher once, in a static initializer. It reads a coroutines
 * system property, gets DispatcherFactoryImpl instances from a fixed one-element list wrapped in a
 * one-pass sequence, and takes the first one. With a factory and an available main looper, it
 * creates a LooperDispatcher over an async Handler for that looper. Otherwise it reports the
 * matching problem through Checks.error.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final LooperDispatcher mainDispatcher;

    static {
        String property;
        int i = RuntimeInfo.value;
        DispatcherFactoryImpl factory = null;
        // A SecurityException while reading the property counts as the property being unset.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            property = null;
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            // A failure while creating the factory list is rethrown as a
            // ServiceConfigurationError.
            iterator = Arrays.asList(new DispatcherFactoryImpl()).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        SequenceAdapter sequence = new SequenceAdapter(iterator, (byte) 2);
        OnceSequence onceSequence = new OnceSequence(sequence);
        Iterator it = SequenceUtils.toList(onceSequence).iterator();
        // Only the first factory is used; any later ones are merely iterated.
        if (it.hasNext()) {
            factory = (DispatcherFactoryImpl) it.next();
            if (it.hasNext()) {
                factory.getClass();
                do {
                    ((DispatcherFactoryImpl) it.next()).getClass();
                } while (it.hasNext());
            }
        }
        LooperDispatcher dispatcher = null;
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new LooperDispatcher(HandlerFactory.createAsync(mainLooper), false);
            } else {
                Checks.error("The main looper is not available");
            }
        } else {
            Checks.error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
