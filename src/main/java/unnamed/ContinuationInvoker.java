/*
 * Three-argument callback that runs one cleanup chosen by type and always returns the unit value.
 * Only the first argument is read, and it must be a Throwable or null. Type 0 passes it to a
 * dispatch function, type 1 clears a mutex's owner and unlocks it, and any other type releases a
 * permit.
 */
package unnamed;

public final class ContinuationInvoker implements ThreeArgFunction {
    public final Object state;
    public final byte type;

    public ContinuationInvoker(Object state, byte type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        Throwable throwable = (Throwable) cause;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.type) {
            case 0:
                ((DispatchFunction) this.state).invoke(throwable);
                return unit;
            case 1:
                MutexLock mutex = (MutexLock) this.state;
                MutexLock.OWNER.set(mutex, null);
                mutex.unlock(null);
                return unit;
            default:
                ((PermitPool) this.state).release();
                return unit;
        }
    }

    public ContinuationInvoker(MutexLock mutex, LockSelect select) {
        this.type = (byte) 1;
        this.state = mutex;
    }
}
