/*
 * Fills a lazy list with one ScriptItemContent row per script, followed by one trailing padded
 * item built from textSize. With no scripts, only the trailing item appears.
 */
package app.clip.editor

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import java.text.SimpleDateFormat
import zalvalix.Script

class ScriptListContent(
    private val scripts: List<Script>,
    private val dateFormat: SimpleDateFormat,
    private val onSelect: (Int) -> Unit,
    private val changed: Int,
    private val onAdd: () -> Unit,
    private val onDelete: (Int) -> Unit,
    private val onRename: (Int, String) -> Unit,
    private val defaultParameter: FocusManager,
    private val textSize: State<Int>,
) : LazyListScope.() -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        // A null key means rows are keyed by position. onAdd fills the slot that ScriptItemContent
        // uses as onEdit, so each row's edit callback is onAdd.
        lazyList.items(
            scripts.size,
            null,
            ScriptItemContent(
                scripts,
                dateFormat,
                onSelect,
                changed,
                onAdd,
                onDelete,
                onRename,
                defaultParameter,
                textSize
            )
        )

        lazyList.item(null, ItemPaddedContent(textSize))
    }
}
