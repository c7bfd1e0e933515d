/*
 * Holds the composable bodies for ConfirmDialog's create button and close icon as lambda fields of
 * one object, so each body is created once and shared. The create button body takes
 * ConfirmDialog's dismissOnly flag as its loading argument and switches between a spinner and the
 * localized label.
 */
package app.dialogs

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.vimeocreate.videoeditor.moviemaker.R

//region Singletons

object CreateNameSingletons {

    // Shows a progress indicator while loading, otherwise the button label
    @JvmField
    val createButtonContent: @Composable (Boolean) -> Unit = { buttonLoading ->
        if (buttonLoading) {
            // A 16 dp white spinner with a 2 dp stroke fits inside the button in place of the
            // label.
            CircularProgressIndicator(Modifier.size(16.dp), Color.White, 2.dp)
        } else {
            Text(stringResource(R.string.core_name_dialog_button_create), fontWeight = FontWeight.Bold)
        }
    }

    @JvmField
    val closeButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.Close, stringResource(R.string.close), tint = Color.White)
    }
}

//endregion
