/*
 * Composable lambda that draws an IconButton calling onClick, with its icon content shared from
 * ScriptComposables.iconButtonContent.
 */
package app.clip.editor

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class IconButtonContent(
    private val onClick: () -> Unit,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onClick,
            content = ScriptComposables.iconButtonContent
        )
    }
}
