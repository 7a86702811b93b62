/*
 * Adds nothing of its own; all behavior comes from DelegatingParent.
 */
package unnamed;

public class DelegatingBase extends DelegatingParent {}
