/*
 * An EditText hides its hint while it holds text and restores the hint once the text is empty. It
 * reports selection changes through selectionListener. Changes made while a context-menu action
 * runs are held back and reported once, after the action returns.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.beldarex.presentation.ui.base.view.textWatcher

internal class HighlightedEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    /**
     * Keeps the hint that was cleared while text exists, so showHint can put it back.
     */
    private var previousHint: CharSequence = ""

    var selectionListener: ((Int, Int) -> Unit)? = null

    init {
        this.textWatcher {
            afterChanged = {
                if (isEmpty()) {
                    showHint()
                } else if (hint.isNotEmpty()) {
                    removeHint()
                }
            }
        }
    }

    private fun removeHint() {
        previousHint = hint
        hint = ""
    }

    private fun showHint() {
        // Restores only when the hint was cleared, so a hint that is still visible is not
        // replaced.
        if (hint.isEmpty()) {
            isSelected = false
            hint = previousHint
        }
    }

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (afterContextMenu) {
            // Only the last selection during the action is kept, since each change overwrites the
            // previous pair.
            postponeValue = selStart to selEnd
        } else {
            selectionListener?.invoke(selStart, selEnd)
        }
    }

    // Selection changes made while a context menu action runs are reported once it finishes
    private var afterContextMenu = false

    private var postponeValue: Pair<Int, Int>? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        afterContextMenu = true
        val result = super.onTextContextMenuItem(id)
        afterContextMenu = false
        postponeValue?.let {
            selectionListener?.invoke(it.first, it.second)
            postponeValue = null
        }
        return result
    }
}
