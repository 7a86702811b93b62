package unnamed;

public final class WaitNode {
   /**
    * Shared marker node, built without recording a thread.
    */
   public static final WaitNode ROOT = new WaitNode(0);
   public volatile Thread thread;
   public volatile WaitNode next;

   public WaitNode() {
      FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
   }

   // Builds a node without recording any thread.
   public WaitNode(int unused) {
   }
}
