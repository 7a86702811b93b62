/*
 * Caches a WorkSpec's result, computed on the first getValue call, using double-checked locking on
 * the instance itself.
 */
package unnamed;

import java.io.Serializable;

public final class Lazy implements WrapperJava, Serializable {
    public WorkSpec initializer;
    /**
     * Volatile so that the lock-free fast path sees a value another thread has published.
     */
    public volatile Object _value;
    public final Object lock;

    public Lazy(WorkSpec initializer) {
        this.initializer = initializer;
        this._value = UtilsKt.UNINITIALIZED_VALUE;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object object2;
        Object object1 = this._value;
        UtilsKt v = UtilsKt.UNINITIALIZED_VALUE;
        if(object1 != v) {
            return object1;
        }
        synchronized(this.lock) {
            object2 = this._value;
            // Rechecked under the lock because another thread may have won. If the initializer
            // throws, the next call retries.
            if(object2 == v) {
                object2 = this.initializer.execute();
                this._value = object2;
                this.initializer = null;
            }
        }
        return object2;
    }

    @Override
    public final String toString() {
        // Never forces initialization.
        return this._value == UtilsKt.UNINITIALIZED_VALUE ? "Lazy value not initialized yet." : String.valueOf(this.getValue());
    }
}
