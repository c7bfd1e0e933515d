/*
 * Forwards observed values into a SingleEventLiveData but swallows one change while the shared
 * flag is true, clearing the flag as it does.
 */
package app.core

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class DropFirstObserver(
    private val dropFlag: Ref.BooleanRef,
    private val liveData: SingleEventLiveData<Any?>
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (dropFlag.element) {
            dropFlag.element = false
        } else {
            liveData.value = value
        }
    }
}
