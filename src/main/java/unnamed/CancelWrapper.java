/*
 * Pairs a cancellation target with a kind byte; toString casts the target to the type that kind
 * selects and prints it with a matching label.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelWrapper implements CancelHandle {
  public final byte kind;
  public final Object target;

  public CancelWrapper(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final String toString() {
    byte kind = this.kind;
    Object target = this.target;
    // Kind 0 expects a ScheduledFuture, 1 a Callbacks, and anything else a DisposableRef.
    switch (kind) {
      case 0:
        return "CancelFutureOnCancel[" + (ScheduledFuture) target + "]";
      case 1:
        return "CancelHandler.UserSupplied[" + ((Callbacks) target).getClass().getSimpleName() + "@" + MiscUtils.hexAddress(this) +
                "]";
      default:
        return "DisposeOnCancel[" + (DisposableRef) target + "]";
    }
  }
}
