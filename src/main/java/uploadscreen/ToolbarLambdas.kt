/*
 * Keeps three no-argument composable slots for a toolbar: a select-photo title text, a back arrow
 * icon with a localized description, and an accent-tinted add icon.
 */
package uploadscreen

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.Color
import com.vimeocreate.videoeditor.moviemaker.R
import editor.theme.EditorColors2

object ToolbarLambdas {
    val selectPhotoTitleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.upload_media_select_photo_title),
        )
    }

    val backButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.upload_media_back)
        )
    }

    /**
     * The tint converts EditorColors2.accentColor to ULong and wraps it in Color, the same
     * conversion MobileUploadScreen uses for its button background.
     */
    val placeholderTitleContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            tint = Color(EditorColors2.accentColor.toULong())
        )
    }
}
