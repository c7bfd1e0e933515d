package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Text styles of the Compose info dialogs.
 */
object DialogTextStyles {
    val title: TextStyle
        @Composable
        get() = TextStyle(
            color = colorResource(R.color.color_text),
            fontSize = 24.sp,
            fontWeight = FontWeight.Light
        )
}
