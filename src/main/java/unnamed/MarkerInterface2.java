/*
 * Declares no members of its own; it only extends TransformFunction.
 */
package unnamed;

public interface MarkerInterface2 extends TransformFunction {
}
