/*
 * Supplies the menu content: a single item that draws deleteMenuItem and, when clicked, runs
 * onEdit and then onDelete.
 */
package app.clip.editor

import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope

class DropdownMenuContentLambda(
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        // remember is keyed on both callbacks, so the click handler is rebuilt only when either
        // callback instance changes.
        DropdownMenuItem(
            onClick = remember(onEdit, onDelete) { SequentialInvokeLambda(onEdit, onDelete) },
            content = deleteMenuItem,
        )
    }
}
