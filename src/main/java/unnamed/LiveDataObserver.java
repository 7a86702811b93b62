package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each value a LiveData emits to fn. Every kind the app passes (2, 3 and 4) does the same.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final Function1 fn;
    public final byte kind;

    public LiveDataObserver(Function1 fn, byte kind) {
        this.fn = fn;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        fn.invoke(value);
    }
}
