/*
 * Builds the bottom-sheet dialogs for the teleprompter settings. showPanel creates a SheetDialog
 * and fills it with a ComposeView whose content is picked by the panel's ordinal. It shows the
 * dialog and reports dismissal through onDismiss. TitledSection supplies the shared card with a
 * handle and a title, and SpeedSlider is the integer slider placed inside it.
 */
package zalvalix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.common.SliderWithLabel
import sheet.SheetDialog
import theme.AppColors
import kotlin.math.roundToInt
import kotlin.NoWhenBranchMatchedException

@Composable
fun showPanel(
    teleprompt: Teleprompt,
    panel: CaptureEventsFactory,
    actions: TelepromptCallbacks,
    onDismiss: () -> Unit) {
    // These values are read from the calling composition so that the separate dialog window is
    // bound to the same context, lifecycle and saved-state owners.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val savedStateRegistryOwner = LocalSavedStateRegistryOwner.current
    // The dialog is created and shown once per panel.
    remember(panel) {
        SheetDialog(context, lifecycleOwner, savedStateRegistryOwner)
            .apply {
                setContentView(
                    ComposeView(context).apply {
                        setContent {
                            // Ordinal 0 shows font size, 1 speed, 2 opacity and 3 timer; any other
                            // ordinal throws NoWhenBranchMatchedException when the content is
                            // composed.
                            when (panel.ordinal) {
                                0 -> ZalvalixContent(teleprompt, actions)
                                1 -> SpeedSection(teleprompt, actions)
                                2 -> OpacitySection(teleprompt, actions)
                                3 -> TimerSection(teleprompt, actions)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    },
                    null,
                )
                show()
                // The listener is registered after show(), and each later dismissal calls
                // onDismiss.
                setOnDismissListener { onDismiss() }
            }
    }

}

/**
 * Lays out a sheet card: a drag handle, a centred title 16 dp below it, then the caller's content
 * in the same centred Column.
 */
@Composable
fun TitledSection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // clip comes before background so the white fill takes the rounded top corners. padding comes
    // after background so the 36 dp and 8 dp insets stay inside the white area. heightIn keeps the
    // card at least 150 dp tall.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 150.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(Color.White)
            .padding(horizontal = 36.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Drag handle
        Spacer(
            Modifier
                .size(32.dp, 4.dp)
                .background(Color(0xFFEEF1F4), RoundedCornerShape(4.dp))
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 16.dp),
            color = AppColors.sheetTitle,
            fontSize = 18.sp,
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        content()
    }
}

/**
 * Integer slider between min and max. value is read only on first composition to seed the local
 * state, and later moves are reported as ints.
 */
@Composable
fun SpeedSlider(
    value: Int,
    max: Int,
    min: Int,
    onValueChange: (Int) -> Unit,
) {
    // The slider position is kept locally and snapped to whole numbers.
    val speed = remember { mutableStateOf(value.toFloat()) }
    // Keyed on the state and the callback, so the lambda is rebuilt only when onValueChange
    // changes. Example: a drag to 72.6 rounds to 73, the thumb is set to 73.0 and
    // onValueChange(73) is called.
    val onChange = remember(speed, onValueChange) {
        { newValue: Float ->
            val rounded = newValue.roundToInt()
            speed.value = rounded.toFloat()
            onValueChange(rounded)
        }
    }
    SliderWithLabel(
        speed.value,
        min.toFloat()..max.toFloat(),
        true,
        onChange,
    )
}
