package unnamed;

/**
 * Stores a suspend lambda's arity. toString renders the lambda through LambdaRenderer when it has
 * no completion continuation, and uses the superclass text otherwise.
 */
public abstract class SuspendLambda extends Continuation2 implements FunctionWithArity {
   private final int arity;

   public SuspendLambda(int arity, Continuation completion) {
      super(completion);
      this.arity = arity;
   }

   public int getArity() {
      return this.arity;
   }

   public String toString() {
      if (this.getCompletion() == null) {
         KeyOf.INSTANCE.getClass();
         return LambdaRenderer.render(this);
      } else {
         return super.toString();
      }
   }
}
