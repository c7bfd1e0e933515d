package app.clip.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zalvalix.Script

@Composable
fun ScriptScreenContent(
    scripts: List<Script>,
    onSelect: (Int) -> Unit,
    onToggle: (Boolean, Boolean) -> Unit,
    onRename: (Int, String) -> Unit,
    onAdd: () -> Unit,
    onDelete: (Int) -> Unit,
    modifier: Modifier,
) {
    // Forwards every argument unchanged, in the same order.
    ScriptList(
        scripts,
        onSelect,
        onToggle,
        onRename,
        onAdd,
        onDelete,
        modifier
    )
}
