/*
 * Extends TransformFunction and declares no members of its own.
 */
package unnamed;

public interface MarkerInterface extends TransformFunction {}
