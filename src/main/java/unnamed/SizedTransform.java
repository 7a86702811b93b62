/*
 * Declares one method mapping a coroutine context, width and height to a FlowCollector.
 */
package unnamed;

public interface SizedTransform extends FlowCollector {

    FlowCollector resolve(CoroutineContext context, int width, int height);
}
