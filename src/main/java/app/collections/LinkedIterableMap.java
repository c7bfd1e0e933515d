/*
 * Keeps key-value entries in a doubly linked list from head (eldest) to tail (newest) and finds
 * keys by scanning from the head. Iterators register as weakly held removal listeners when
 * created, and removeEntry notifies them while the removed entry is still linked, so each can step
 * past it or pull in its end; this is what lets the map change during iteration.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Key-value store based on a double-linked list. Allows iteration during modifications and stores
 * eldest entries at the beginning of iteration.
 */
public class LinkedIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Weak keys let an abandoned iterator be collected and stop receiving callbacks; the Boolean
     * values are never read.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    public int size = 0;
    public LinkedIterableMap.Entry<K, V> tail;
    /**
     * Eldest entry; head and tail are both null exactly when the map is empty.
     */
    public LinkedIterableMap.Entry<K, V> head;

    public V putEntry(K key, V v) {
        LinkedIterableMap.Entry<K, V> findEntry = this.findEntry(key);
        // A present key keeps its entry and its value is returned; values are final, so a
        // duplicate put never overwrites.
        if (findEntry != null) {
            return findEntry.value;
        }

        LinkedIterableMap.Entry<K, V> newEntry = new LinkedIterableMap.Entry(key, v);
        this.size += 1;
        LinkedIterableMap.Entry<K, V> last = this.tail;
        if (last == null) {
            this.head = newEntry;
        } else {

            last.next = newEntry;
            newEntry.prev = last;
        }

        this.tail = newEntry;
        return (V)null;
    }

    public V removeEntry(K key) {
        LinkedIterableMap.Entry<K, V> entry = this.findEntry(key);
        if (entry == null) {
            return (V)null;
        } else {
            --this.size;
            // Listeners run before unlinking, while entry.prev and entry.next still point at its
            // neighbours, which iterators use to move off it.
            if (!this.listeners.isEmpty()) {
                Iterator<RemovalListener<K, V>> listenerIterator = this.listeners.keySet().iterator();

                while(listenerIterator.hasNext()) {
                    RemovalListener<K, V> listener = listenerIterator.next();
                    listener.onRemoved(entry);
                }
            }

            LinkedIterableMap.Entry<K, V> previous = entry.prev;
            LinkedIterableMap.Entry<K, V> following = entry.next;
            // A missing neighbour means the entry was head or tail, so that end pointer moves
            // instead.
            if (previous != null) {
                previous.next = following;
            } else {
                this.head = following;
            }

            LinkedIterableMap.Entry<K, V> nextEntry = entry.next;
            if (nextEntry != null) {
                nextEntry.prev = previous;
            } else {
                this.tail = previous;
            }

            entry.next = (LinkedIterableMap.Entry)null;
            entry.prev = (LinkedIterableMap.Entry)null;
            return entry.value;
        }
    }

    public LinkedIterableMap.Entry<K, V> findEntry(K key) {
        // Linear scan, eldest first; equals is called on stored keys, so they must not be null.
        for (LinkedIterableMap.Entry<K, V> entry = this.head; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return (LinkedIterableMap.Entry<K, V>)null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LinkedIterableMap)) {
            return false;
        } else {
            LinkedIterableMap that = (LinkedIterableMap)other;
            // Entries are then compared pairwise in iteration order, so maps holding the same
            // entries in different insertion order are unequal.
            if (this.size != that.size) {
                return false;
            } else {
                Iterator iterator = this.iterator();
                Iterator theirIterator = that.iterator();
                while (iterator.hasNext() && theirIterator.hasNext()) {
                    Object thisNext = iterator.next();
                    Object thatNext = theirIterator.next();
                    if ((thisNext == null && thatNext != null) || (thisNext != null && !thisNext.equals(thatNext))) {
                        return false;
                    }
                }
                return !iterator.hasNext() && !theirIterator.hasNext();
            }
        }
    }

    @Override
    public int hashCode() {
        int h = 0;
        // Sum of entry hashes; one entry with key hash 6 and value hash 3 adds 6 ^ 3 = 5.
        for (Iterator i = this.iterator(); i.hasNext(); h += ((Map.Entry) i.next()).hashCode()) {
        }
        return h;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Starts at head with the current tail as its inclusive bound, so it yields eldest to
        // newest and skips entries appended later. With A, B, C, removing B after A was returned
        // moves current to C.
        LinkedIterableMap.DescendingIterator<K, V> iterator =
                new LinkedIterableMap.DescendingIterator<>(this.head, this.tail);
        // Registration is what lets removeEntry adjust this iterator; equals, hashCode and
        // toString register one too.
        this.listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public String toString() {
        // Gives, for example, [a=1, b=2], and [] when empty.
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (Iterator i = this.iterator(); i.hasNext(); ) {
            sb.append(((Map.Entry) i.next()).toString());
            if (i.hasNext()) {
                sb.append(", ");
            }
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Walks from current to bound inclusive, with subclasses choosing the link direction, and
     * moves either end when removeEntry reports the entry it sits on.
     */
    public abstract static class BaseIterator<K, V> implements Iterator,
            RemovalListener<K, V> {

        /**
         * Entry that next() returns; null once iteration is over.
         */
        public Entry<K, V> current;
        /**
         * Last entry to return; reaching it ends the walk.
         */
        public Entry<K, V> bound;

        /**
         * Step used to move the end bound when the bound entry is removed
         */
        public abstract Entry<K, V> getNext(Entry<K, V> entry);

        /**
         * Step used to advance the iteration
         */
        public abstract Entry<K, V> getPrev(Entry<K, V> entry);

        public BaseIterator(Entry<K, V> current, Entry<K, V> bound) {
            this.bound = bound;
            this.current = current;
        }

        @Override
        public boolean hasNext() {
            return this.current != (Entry) null;
        }

        @Override
        public void onRemoved(Entry<K, V> entry) {
            // Current and bound on the same removed entry leave nothing to visit.
            if (this.bound == entry && entry == this.current) {
                this.current = null;
                this.bound = null;
            }

            // A removed bound pulls back one step toward current over links still intact during
            // the callback.
            if (this.bound == entry) {
                this.bound = this.getNext(this.bound);
            }

            // A removed current moves to its following entry, unless no bound remains.
            if (this.current == entry) {
                Entry<K, V> end = this.bound;
                if (this.current != end && end != null) {
                    this.current = this.getPrev(this.current);
                } else {
                    this.current = null;
                }
            }
        }

        @Override
        public Object next() {
            // Call only while hasNext() is true; returning the bound sets current to null.
            Entry<K, V> result = this.current;
            Entry<K, V> end = this.bound;
            Entry<K, V> following;
            if (result != end && end != (Entry) null) {
                following = this.getPrev(result);
            } else {
                following = (Entry) null;
            }

            this.current = following;
            return result;
        }
    }

    /**
     * Implemented by iterators; removeEntry calls it before unlinking the entry.
     */
    public interface RemovalListener<K, V> {
        void onRemoved(Entry<K, V> entry);
    }

    /**
     * Key and value are final and setValue always throws; only the list links change.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {

        public final V value;
        public final K key;
        public LinkedIterableMap.Entry<K, V> next;
        public LinkedIterableMap.Entry<K, V> prev;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public V setValue(V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Entry)) {
                return false;
            } else {
                Entry entry = (Entry) other;
                // Only another LinkedIterableMap.Entry can match, and key and value must be
                // non-null because equals and hashCode are called on them directly.
                return this.key.equals(entry.key) && this.value.equals(entry.value);
            }
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }
    }

    /**
     * Steps through prev links and moves a removed bound through next, walking from a later entry
     * back to an earlier bound.
     */
    public static final class AscendingIterator<K, V> extends BaseIterator<K, V> {

        @Override
        public LinkedIterableMap.Entry<K, V> getNext(LinkedIterableMap.Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public LinkedIterableMap.Entry<K, V> getPrev(LinkedIterableMap.Entry<K, V> entry) {
            return entry.prev;
        }

        public AscendingIterator(Entry<K, V> entry, Entry<K, V> entry1) {
            super(entry, entry1);
        }
    }

    /**
     * Steps through next links and moves a removed bound through prev, which gives iterator() its
     * head-to-tail order.
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {

        @Override
        public LinkedIterableMap.Entry<K, V> getNext(LinkedIterableMap.Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public LinkedIterableMap.Entry<K, V> getPrev(LinkedIterableMap.Entry<K, V> entry) {
            return entry.next;
        }

        public DescendingIterator(Entry<K, V> entry, Entry<K, V> entry1) {
            super(entry, entry1);
        }
    }

    /**
     * Follows live head and next links instead of a fixed bound, so it also reaches entries
     * appended during iteration.
     */
    public final class ForwardIterator implements Iterator, LinkedIterableMap.RemovalListener<K, V> {
        /**
         * True before the first next(), and again when the entry before a removed current is null,
         * so next() restarts from head.
         */
        public boolean atStart = true;
        public LinkedIterableMap.Entry<K, V> current;

        @Override
        public void onRemoved(LinkedIterableMap.Entry<K, V> entry) {
            if (entry == this.current) {
                // The still-linked prev works as a resume point: after unlinking, prev.next is the
                // removed entry's successor.
                this.current = this.current.prev;
                this.atStart = this.current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (this.atStart) {
                return LinkedIterableMap.this.head != null;
            } else {
                return this.current != null && this.current.next != (Entry) null;
            }
        }

        @Override
        public Object next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = LinkedIterableMap.this.head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }

            return this.current;
        }
    }
}
