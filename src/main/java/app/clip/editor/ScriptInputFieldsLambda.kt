/*
 * Composable content that renders one ScriptRow from values fixed at construction. The row's text,
 * labels, spacing and modifier are passed through unchanged, and so are its delete, edit, click
 * and text-change callbacks. Showing different text therefore needs a new instance.
 */
package app.clip.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ScriptInputFieldsLambda(
    private val title: String,
    private val hint: String,
    private val value: String,
    private val spacing: Float,
    private val onDelete: () -> Unit,
    private val onEdit: () -> Unit,
    private val onClick: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScriptRow(
            title = title,
            hint = hint,
            value = value,
            spacing = spacing,
            onDelete = onDelete,
            onEdit = onEdit,
            onClick = onClick,
            onValueChange = onValueChange,
            modifier = modifier,
        )
    }
}
