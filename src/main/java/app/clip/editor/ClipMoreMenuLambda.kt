/*
 * Shows a vertical-dots icon followed by a dropdown menu whose visibility follows the shared
 * expanded state. The menu's single item runs the dismiss callback and then the delete callback.
 * The icon's accessibility label comes from the delete_clip string resource.
 */
package app.clip.editor

import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R

class ClipMoreMenuLambda(
    private val onDismiss: () -> Unit,
    private val expandedState: MutableState<Boolean>,
    private val onDeleteClip: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Rounded.MoreVert,
            contentDescription = stringResource(R.string.delete_clip),
            tint = AppTheme.colors.iconTint,
        )
        // This class only reads expandedState and never writes it. onDismiss is passed both as the
        // outside-dismiss handler and as the item's first action, so a tap on the item runs
        // onDismiss before onDeleteClip.
        DropdownMenu(
            expanded = expandedState.value,
            onDismissRequest = onDismiss,
            content =
                DropdownMenuContentLambda(
                    onEdit = onDismiss,
                    onDelete = onDeleteClip,
                ),
        )
    }
}
