/*
 * Renders a script picker. TelepromptScriptPicker holds one expanded flag, shows CountStepper as
 * the anchor whose click opens the menu, and uses ScriptDropdownMenu to list one item per script.
 * Choosing an item first closes the menu through onDismiss and then passes the zero-based index to
 * onScriptSelected. The selected index and script count come from the Teleprompt passed in; the
 * picker does not store them.
 */
package zalvalix

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.vimeocreate.videoeditor.moviemaker.R

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun CountStepper(
    count: Int,
    max: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read outside the button, whose content overrides the local text style.
    val textStyle = LocalTextStyle.current.copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp,
    )
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = Color.White),
    ) {
        // One-based position, or an ellipsis once the index reaches the script count.
        val displayCount = if (count < max) "${count + 1}" else "…"
        // The animation is keyed on the shown string, so it runs only when the visible text
        // changes. Indexes at or past max all show the ellipsis, so moving between them causes no
        // transition.
        AnimatedContent(
            targetState = displayCount,
            transitionSpec = { (fadeIn() + slideInVertically()) with (fadeOut() + slideOutVertically()) },
        ) {
            Text(text = it, style = textStyle)
        }
        // The total sits outside the animation, so only the position moves. With count 0 and max 3
        // the button reads 1/3.
        Text(text = "/$max", style = textStyle)
        Icon(imageVector = Icons.Rounded.ArrowDropDown, contentDescription = null)
    }
}

@Composable
fun TelepromptScriptPicker(
    teleprompt: Teleprompt,
    onScriptSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Menu visibility is the picker's only local state. remember keeps it across recompositions,
    // but it resets once the picker leaves composition.
    var expanded = remember { mutableStateOf(false) }
    teleprompt.scripts
        .let { it.size }
        .let { count ->
            Box(modifier) {
                // The stepper only opens the menu. It closes through the menu's own dismiss
                // request or through an item click.
                CountStepper(
                    count = teleprompt.selectedIndex,
                    max = count,
                    onClick = { expanded.value = true },
                )
                ScriptDropdownMenu(
                    count = count,
                    expanded = expanded.value,
                    onDismiss = { expanded.value = false },
                    onScriptSelected = onScriptSelected,
                )
            }
        }
}

@Composable
fun ScriptDropdownMenu(
    count: Int,
    expanded: Boolean,
    onDismiss: () -> Unit,
    onScriptSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A count of zero gives an empty menu. Each item's handler closes the menu before it reports
    // the selection.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier,
    ) {
        (0 until count)
            .map { i ->
                i to { onDismiss(); onScriptSelected(i) }
            }
            .forEach { (i, onClick) ->
                DropdownMenuItem(onClick = onClick) {
                    // The label is one-based but the reported index is zero-based. For example,
                    // the third item passes 3 to clip_d and reports 2.
                    Text(text = stringResource(R.string.clip_d, i + 1))
                }
            }
    }
}
