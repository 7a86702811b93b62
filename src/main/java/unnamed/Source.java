package unnamed;

/**
 * Declares one accessor that returns a CoroutineContext.
 */
public interface Source {
  public abstract CoroutineContext getSource() ;
}
