/*
 * Provides a MutableLiveData that hands each value set after an observer registers to that
 * observer at most once, plus an extension turning any LiveData into one. Every observer is
 * wrapped in a SingleEventObserver kept in a set; setValue marks all wrappers pending before
 * dispatch, and a wrapper forwards only while pending, so re-delivery to a late subscriber or
 * after the value was already consumed is dropped.
 */
package app.core

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val observers = ArraySet<SingleEventObserver<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = SingleEventObserver(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        val wrapper = SingleEventObserver(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Callers may pass either the wrapper or their own observer; the else branch finds the
        // first wrapper whose inner observer equals it and removes only that one.
        if (observer is SingleEventObserver<*> && observers.remove(observer)) {
            super.removeObserver(observer)
        } else {
            val each = observers.iterator()
            while (each.hasNext()) {
                val wrapper = each.next()
                if (wrapper.observer == observer) {
                    each.remove()
                    super.removeObserver(wrapper)
                    break
                }
            }
        }
    }

    override fun setValue(value: T) {
        observers.forEach {
            it.pending = true
        }
        super.setValue(value)
    }

    class SingleEventObserver<T>(internal val observer: Observer<T>) : Observer<T> {

        internal var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}

/**
 * Hands each value of this LiveData on as a single event; the source is observed only while the
 * result has active observers.
 */
fun <T> LiveData<T>.toSingleEvent(): SingleEventLiveData<T> {
    val source = this
    return object : SingleEventLiveData<T>() {
        private val forward = Observer<T> { setValue(it) }

        override fun onActive() = source.observeForever(forward)

        override fun onInactive() = source.removeObserver(forward)
    }
}
