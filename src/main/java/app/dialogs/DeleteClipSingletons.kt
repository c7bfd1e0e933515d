/*
 * Holds the icon bodies for DeleteClipDialog's close, delete and confirm buttons as lambda fields
 * of one object. Each body pairs a white icon or a drawable image with a localized content
 * description.
 */
package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R

//region Singletons

object DeleteClipSingletons {

    /**
     * The white tint keeps the close icon visible on the dialog's black background.
     */
    @JvmField
    val closeIconContent: @Composable () -> Unit = {
        Icon(Icons.Default.Close, stringResource(R.string.close), tint = Color.White)
    }

    @JvmField
    val deleteIconContent: @Composable () -> Unit = {
        // Only the painter and description are supplied; the other image parameters keep their
        // defaults.
        Image(painterResource(R.drawable.ic_trash_red_background), stringResource(R.string.delete_clip))
    }

    /**
     * In DeleteClipDialog, this confirm image sits on a button that calls onClose, not a separate
     * confirm action.
     */
    @JvmField
    val okIconContent: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_check_mark_blue_background), stringResource(R.string.core_general_ok))
    }
}

//endregion
