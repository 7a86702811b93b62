/*
 * A final BaseTask subtype that adds no members of its own.
 */
package unnamed;

public final class NoOpTask extends BaseTask {
}
