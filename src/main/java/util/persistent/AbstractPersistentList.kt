/*
 * Builds membership, removal, addition and iteration for a persistent list out of indexOf,
 * removeAt, removeAllMatching, builder and listIterator(index). The removal and addition methods
 * return a list instead of changing this one.
 */
package util.persistent

import immutable.PersistentListApi
import immutable.ReadOnlyListApi
import kotlin.collections.AbstractList

abstract class AbstractPersistentList<E> : AbstractList<E>(), PersistentListApi<E> {

    final override fun iterator(): Iterator<E> = listIterator()

    /**
     * A missing element is detected by indexOf returning -1.
     */
    final override fun contains(element: E): Boolean = indexOf(element) != -1

    final override fun containsAll(elements: Collection<E>): Boolean {
        // An empty collection counts as contained in any list, including an empty one.
        return if (elements.isEmpty()) true else elements.all { contains(it) }
    }

    final override fun remove(element: E): PersistentListApi<E> {
        val index = indexOf(element)
        // Only the first occurrence is removed, and a missing element returns this same list.
        return if (index == -1) this else removeAt(index)
    }

    final override fun removeAll(elements: Collection<E>): PersistentListApi<E> {
        return removeAllMatching {
            elements.contains(it)
        }
    }

    /**
     * All elements go into one builder, and build is called once at the end.
     */
    override fun addAll(elements: Collection<E>): PersistentListApi<E> {
         val builder = builder()
         builder.addAll(elements)
         return builder.build()
    }

    final override fun listIterator(): ListIterator<E> = listIterator(0)

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> = ReadOnlyListApi.SubList(this, fromIndex, toIndex)
}
