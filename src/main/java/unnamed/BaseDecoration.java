/*
 * Declares an abstract subtype of KeyUtils that adds no members.
 */
package unnamed;

public abstract class BaseDecoration extends KeyUtils {
}
