package unnamed;

/**
 * Declares a Request test and a resolve step that yields a Result.
 */
public interface Resolver {
    boolean accepts(Request request);

    Result resolve(RequestContext context);
}
