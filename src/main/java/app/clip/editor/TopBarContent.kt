/*
 * Composable row content for a top bar: a single Button that calls onNavigate when enabled. Its
 * background color comes from ColorsLocal's primary and its content color from buttonContentColor,
 * so it must be composed inside AppTheme, or reading the local throws.
 */
package app.clip.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable

class TopBarContent(
    private val onNavigate: () -> Unit,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : (@Composable RowScope.() -> Unit) {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Button(
            onClick = onNavigate,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                ColorsLocal.current.primary,
                ColorsLocal.current.buttonContentColor
            ),
            content = ScriptComposables.buttonContent
        )
    }
}
