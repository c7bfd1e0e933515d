/*
 * Linear undo/redo stack built from a list and a pointer; every pointer change republishes,
 * through LiveData, whether stepping back or forward is possible.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import androidx.lifecycle.MutableLiveData

open class Memento<T> {

    private val canMoveNext: Boolean get() = current < list.size - 1
    private val canMovePrevious: Boolean get() = current > 0

    var list: MutableList<T> = mutableListOf()
    var current: Int = -1
        set(value) {
            field = value
            hasPrevious.value = canMovePrevious
            hasNext.value = canMoveNext
        }

    val hasPrevious: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasNext: MutableLiveData<Boolean> = MutableLiveData(false)

    fun isReady() = current != -1 && list.isNotEmpty()

    fun current() = list[current]

    fun add(item: T) {
        // Entries after the pointer are dropped before appending, e.g. with three entries and
        // current at 0, entries 1 and 2 go and the new item becomes index 1.
        if (canMoveNext) list = list.subList(0, current + 1)
        list.add(item)
        current++
    }

    fun clear() {
        list.clear()
        current = -1
    }

    fun previous(): T {
        current--
        return list[current]
    }

    fun next(): T {
        current++
        return list[current]
    }

}
