package app.clip.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable content that renders ZalvalixTopBar with the captured label, enabled flag,
 * callbacks and modifier, fixed at construction.
 */
class ScriptDialogContentLambda(
    private val label: String,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ZalvalixTopBar(
            label = label,
            enabled = enabled,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            modifier = modifier,
        )
    }
}
