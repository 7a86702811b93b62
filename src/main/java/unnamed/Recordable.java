package unnamed;

/**
 * Declares a subinterface of TransformFunction that adds no methods.
 */
public interface Recordable extends TransformFunction {
}
