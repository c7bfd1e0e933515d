/*
 * Adds a HashMap from key to entry on top of LinkedIterableMap, so key lookups skip the list scan
 * while order and iteration stay those of the linked list. putEntry repeats the parent's tail
 * append and also indexes each new entry.
 */
package app.collections;

import java.util.HashMap;

/**
 * LinkedIterableMap with entries indexed by key in a HashMap
 */
public final class CachedIterableMap<K, V> extends LinkedIterableMap<K, V> {

    public final HashMap<K, LinkedIterableMap.Entry<K, V>> indexByKey = new HashMap<>();

    @Override
    public final LinkedIterableMap.Entry<K, V> findEntry(K k) {
        return (LinkedIterableMap.Entry) this.indexByKey.get(k);
    }

    @Override
    public final V putEntry(K k, V v) {
        LinkedIterableMap.Entry<K, V> findEntry = findEntry(k);
        if (findEntry != null) {
            return findEntry.value;
        }
        HashMap<K, LinkedIterableMap.Entry<K, V>> hashMap = this.indexByKey;
        LinkedIterableMap.Entry entry = new LinkedIterableMap.Entry(k, v);
        this.size++;
        LinkedIterableMap.Entry last = this.tail;
        if (last == null) {
            this.head = entry;
        } else {
            last.next = entry;
            entry.prev = last;
        }
        this.tail = entry;
        hashMap.put(k, entry);
        return null;
    }

    @Override
    public final V removeEntry(K k) {
        // Parent removal runs first because it locates the entry through this class's findEntry,
        // which reads the index; removing the key first would make the parent find nothing.
        V removeEntry = super.removeEntry(k);
        this.indexByKey.remove(k);
        return removeEntry;
    }
}
