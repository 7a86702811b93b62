/*
 * Lets the Java callbacks stand in for one-argument Kotlin lambdas.
 */
package unnamed;

public interface Callbacks extends kotlin.jvm.functions.Function1<Object, Object> {}
