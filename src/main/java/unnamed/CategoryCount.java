/*
 * An immutable pair of category name and count; both fields are final.
 */
package unnamed;

/**
 * One chip label of the vault list: a category and how many entries it holds. A null name is the
 * row for all entries.
 */
public final class CategoryCount {
    public final String name;
    public final int count;

    public CategoryCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
