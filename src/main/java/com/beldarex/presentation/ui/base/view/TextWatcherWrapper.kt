/*
 * Turns Kotlin lambdas into an Android TextWatcher: callers assign only the callbacks they need,
 * then call toTextWatcher to get a listener that forwards each framework event to them. Any
 * callback left unassigned stays a no-op.
 */
package com.beldarex.presentation.ui.base.view

import android.text.Editable
import android.text.TextWatcher

class TextWatcherWrapper {

    var afterChanged: Editable.() -> Unit = {}

    var beforeChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> }

    var onChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> }

    var simpleBeforeChanged: CharSequence.() -> Unit = {}

    var simpleOnChanged: CharSequence.() -> Unit = {}

    /**
     * The returned watcher reads the properties when each event arrives, so reassigning a callback
     * after registration still takes effect. For each event the simple variant runs first, then
     * the variant that receives positions.
     */
    fun toTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                afterChanged.invoke(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                simpleBeforeChanged.invoke(s)
                beforeChanged.invoke(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                simpleOnChanged.invoke(s)
                onChanged.invoke(s, start, before, count)
            }
        }
    }
}
