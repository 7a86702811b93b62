package unnamed;

/**
 * Provides default configs
 */
public abstract class DefaultConfig {

    /**
     * The default dispatcher.
     */
    public static final CoroutineDispatcher DEFAULT_VALUE = CoroutineDispatcher.DEFAULT;
}
