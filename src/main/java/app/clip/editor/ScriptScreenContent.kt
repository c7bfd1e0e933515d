/*
 * Screen body that forwards every parameter unchanged, in the same order, to ScriptList. It adds
 * no state or layout of its own.
 */
package app.clip.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zalvalix.Script

@Composable
fun ScriptScreenContent(
    scripts: List<Script>,
    onDelete: (Int) -> Unit,
    onScrollListener: (Boolean, Boolean) -> Unit,
    onTextChange: (Int, String) -> Unit,
    onDropDownMenu: () -> Unit,
    onClearClicked: (Int) -> Unit,
    modifier: Modifier,
) {
    ScriptList(
        scripts,
        onDelete,
        onScrollListener,
        onTextChange,
        onDropDownMenu,
        onClearClicked,
        modifier
    )
}
