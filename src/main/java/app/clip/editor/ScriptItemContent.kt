/*
 * Composes one row of the script list for a given index. It looks up the script, keeps a focus
 * flag for the row and gives blank scripts a focus requester. It passes the formatted title,
 * duration, text size and index-bound callbacks to ScriptRow. The callback wrappers are remembered
 * per index, so recompositions reuse them rather than creating new objects.
 */
package app.clip.editor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R
import java.text.SimpleDateFormat
import zalvalix.Script

class ScriptItemContent(
    private val scripts: List<Script>,
    private val dateFormat: SimpleDateFormat,
    private val onSelect: (Int) -> Unit,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    private val onEdit: () -> Unit,
    private val onDelete: (Int) -> Unit,
    private val onRename: (Int, String) -> Unit,
    private val defaultParameter: FocusManager,
    private val textSize: State<Int>,
) : (@Composable LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val script = scripts[index]
        val focused = remember { mutableStateOf(false) }
        // Only a script without text gets a focus requester
        val focusRequester: FocusRequester? =
            remember(index) {
                FocusRequester().takeIf { script.text.isBlank() }
            }
        // With Unit as its key, the effect starts once when the row enters composition and is
        // disposed when it leaves.
        DisposableEffect(Unit, FocusEffect(focusRequester, defaultParameter, focused))
        // The title number is 1-based, so index 0 shows 1. The duration in milliseconds is
        // formatted with the shared SimpleDateFormat. The focusRequester modifier is added only
        // when a requester exists, while onFocusChanged is always attached.
        ScriptRow(
            stringResource(R.string.clip_d, index + 1),
            dateFormat.format(script.durationInMillis),
            script.text,
            textSize.value.toFloat(),
            remember(onSelect, index) { SelectScriptAction(index, onSelect) },
            onEdit,
            remember(onDelete, index) { DeleteScriptAction(index, onDelete) },
            remember(onRename, index) { RenameScriptAction(onRename, index) },
            (focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
                .onFocusChanged(remember(focused) { FocusStateAction(focused) })
        )
    }
}
