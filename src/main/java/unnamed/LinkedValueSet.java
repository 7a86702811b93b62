/*
 * Mutable set that keeps insertion order as a doubly linked list stored in a hash map. Each
 * element maps to a LinkEntry of its previous and next element, MigrationStep.TYPE_7 marks both
 * ends, and head and tail hold the first and last. It is seeded from an ImmutableSet, and build
 * turns it back into one. The result is cached in builtSet until an add, remove or clear that
 * changes the contents drops the cache.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class LinkedValueSet extends AbstractSet implements Collection {
    public static final int ZERO = 0;
    /**
     * Last snapshot from build or the seed set; it is null once the contents change.
     */
    public ImmutableSet builtSet;
    public Object head;
    public final LinkedHashStore map;
    public Object tail;

    public LinkedValueSet(ImmutableSet immutableSet) {
        super(0);
        this.builtSet = immutableSet;
        this.head = immutableSet.firstElement;
        this.tail = immutableSet.lastElement;
        // The store is built from the seed's hash map; the seed itself is kept only as the cached
        // snapshot.
        this.map = new LinkedHashStore(immutableSet.hashMap);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        MigrationStep migrationStep = MigrationStep.TYPE_7;
        LinkedHashStore linkedHashStore = this.map;
        // A duplicate changes nothing and keeps the cached snapshot.
        if (linkedHashStore.containsKey(obj)) {
            return false;
        }
        this.builtSet = null;
        // For the first element, head and tail are both that element, and its entry points to the
        // end marker both ways.
        if (isEmpty()) {
            this.head = obj;
            this.tail = obj;
            linkedHashStore.put(obj, new LinkEntry(migrationStep, migrationStep));
            return true;
        }
        // Appending B after tail A rewrites A's entry to (A.previous, B) and stores B as (A, end
        // marker); entries are replaced, not mutated.
        Object obj2 = this.tail;
        LinkEntry linkEntry = (LinkEntry) linkedHashStore.get(obj2);
        linkedHashStore.put(obj2, new LinkEntry(linkEntry.previous, obj));
        linkedHashStore.put(obj, new LinkEntry(obj2, migrationStep));
        this.tail = obj;
        return true;
    }

    public final ImmutableSet build() {
        ImmutableSet immutableSet = this.builtSet;
        Table table = this.map.builtMap;
        if (immutableSet != null) {
            return immutableSet;
        }
        // The table is built from the map's node and size and stored on the map, so a later build
        // reuses it while the map's builtMap stays set.
        if (table == null) {
            LinkedHashStore linkedHashStore = this.map;
            table = new Table(linkedHashStore.node, linkedHashStore.size);
            linkedHashStore.builtMap = table;
            linkedHashStore.ownership = new ComparatorFactory((byte) 15);
        }
        ImmutableSet immutableSet2 = new ImmutableSet(this.head, this.tail, table);
        this.builtSet = immutableSet2;
        return immutableSet2;
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        LinkedHashStore linkedHashStore = this.map;
        // Clearing an empty set keeps the cached snapshot, since nothing changed.
        if (!linkedHashStore.isEmpty()) {
            this.builtSet = null;
        }
        linkedHashStore.clear();
        this.tail = MigrationStep.TYPE_7;
        this.head = MigrationStep.TYPE_7;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            LinkedHashStore linkedHashStore = this.map;
            Set set = (Set) obj;
            if (linkedHashStore.size == set.size()) {
                // Same-size sets of these two kinds compare their node structures directly; other
                // sets fall back to the superclass equals.
                if (set instanceof ImmutableSet) {
                    return linkedHashStore.node.equalsWith(((ImmutableSet) obj).hashMap.node, new Hasher((byte) 8));
                }
                if (set instanceof LinkedValueSet) {
                    return linkedHashStore.node.equalsWith(((LinkedValueSet) obj).map.node, new Hasher((byte) 8));
                }
                return super.equals(obj);
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Iterable, java.util.Collection
    public final Iterator iterator() {
        return new LinkedIterator(this);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        LinkedHashStore linkedHashStore = this.map;
        // Removing from the map both tests membership and returns the neighbours to splice.
        LinkEntry linkEntry = (LinkEntry) linkedHashStore.remove(obj);
        if (linkEntry == null) {
            return false;
        }
        Object obj2 = linkEntry.next;
        Object obj3 = linkEntry.previous;
        this.builtSet = null;
        MigrationStep migrationStep = MigrationStep.TYPE_7;
        // Removing B from A,B,C rewrites A to (A.previous, C) and C to (A, C.next); if B was first
        // or last, head or tail moves to its neighbour instead.
        if (obj3 != migrationStep) {
            LinkEntry linkEntry2 = (LinkEntry) linkedHashStore.get(obj3);
            linkedHashStore.put(obj3, new LinkEntry(linkEntry2.previous, obj2));
        } else {
            this.head = obj2;
        }
        if (obj2 != migrationStep) {
            LinkEntry linkEntry3 = (LinkEntry) linkedHashStore.get(obj2);
            linkedHashStore.put(obj2, new LinkEntry(obj3, linkEntry3.next));
        } else {
            this.tail = obj3;
        }
        return true;
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }
}
