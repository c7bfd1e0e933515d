package util.persistent

import java.util.NoSuchElementException

/**
 * An [Iterator] on top of an buffer used to iterate of the persistent list
 */
class BufferListIterator<T>(
    index: Int,
    size: Int,
    val buffer: Array<T>
) : PersistentListBase<T>(index, size) {

    /**
     * index points at the next element. next reads then advances, and previous steps back then
     * reads, so alternating the two returns the same element.
     */
    override fun next(): T {
        return if (hasNext()) {
            buffer[index++]
        } else {
            throw NoSuchElementException()
        }
    }

    override fun previous(): T {
        return if (hasPrevious()) {
            buffer[--index]
        } else {
            throw NoSuchElementException()
        }
    }

}
