package unnamed;

/**
 * Receives the item of a list row that was clicked.
 */
public interface ItemClickCallback<T> {
    void onItemClick(T item);
}
