/*
 * Builds the Compose UI for one transcript clip: a title row with an overflow menu, then either a
 * no-speech message or the transcript text shown in a hosted Android view. ClipItem holds two
 * remembered flags, one for the menu and one for the delete dialog. The menu's delete item clears
 * the first flag and sets the second, and the dialog's positive action finally passes the clip to
 * the caller. Text actions coming from the hosted view are wrapped so that they reach the caller
 * with the owning clip attached.
 */
package app.transcript.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.doOnLayout
import com.beldarex.common.android.ui.compose.composable.AlertDialogComposable
import com.vimeocreate.videoeditor.moviemaker.R
import com.beldarex.presentation.ui.base.compose.AppTheme
import theme.AppTheme
import em.TextAction
import em.TextElementUi
import em.TranscriptClipUi
import app.selection.TextSelectView

/**
 * Shows a themed confirmation dialog. The positive button calls onDelete and dismissing the dialog
 * calls onCancel, so the caller must reset whatever state keeps this composable on screen.
 */
@Composable
fun showDeleteClipDialog(
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    AppTheme {
        AlertDialogComposable(
            title = stringResource(R.string.delete_dialog_title),
            message = stringResource(R.string.delete_clip_dialog_message),
            positiveButtonText = stringResource(R.string.delete_clip),
            negativeButtonText = stringResource(R.string.cancel),
            onPositiveClick = onDelete,
            onDismiss = onCancel
        )
    }
}

/**
 * Emits two Text nodes without a container of its own, so the caller's layout places them. Inside
 * ClipItem's Column they stack as a title above a padded message.
 */
@Composable
fun showNoSpeechDetected() {
    Text(
        modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimens.spacing_m),
        text = stringResource(R.string.no_speech_detected_title),
        fontSize = AppTheme.dimens.h4,
        color = AppTheme.colors.background_500,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
    Text(
        modifier = Modifier.padding(
            start = AppTheme.dimens.transcript_no_speech_message_padding,
            top = AppTheme.dimens.transcript_no_speech_message_padding,
            end = AppTheme.dimens.transcript_no_speech_message_padding,
            bottom = AppTheme.dimens.spacing_m
        ),
        text = stringResource(R.string.no_speech_detected_message),
        fontSize = AppTheme.dimens.body1,
        color = AppTheme.colors.textColor_100,
        textAlign = TextAlign.Center
    )
}

/**
 * Bridges Compose state into a TextSelectView. Values that the view stores once are computed here,
 * and the list of elements and the callbacks are pushed again on every recomposition.
 */
@Composable
fun showTranscriptText(
    showDeletedWords: Boolean,
    elements: List<TextElementUi>,
    onTextAction: (TextAction, List<TextElementUi>) -> Unit,
    onClickText: (TextElementUi) -> Unit,
    onTouchText: () -> Unit,
    onSelectionChanged: (Int) -> Unit,
    onTranscriptLayoutViewReady: (TextSelectView) -> Unit
) {
    // The Dp dimensions are converted with the current density because the view takes pixel
    // values: line spacing as a float and padding as whole pixels.
    val lineSpacing = with(LocalDensity.current) { AppTheme.dimens.transcriptTextLineSpacing.toPx() }
    val verticalPadding = with(LocalDensity.current) {
        AppTheme.dimens.transcriptTextPaddingHorizontal.toPx().toInt()
    }
    // Takes the raw number of the dimension without any density conversion, so it must already be
    // in the unit that setTextSize expects.
    val textSize = AppTheme.dimens.transcriptTextSize.value
    // Converts the Compose colour to the packed ARGB int used by the view API.
    val highlightColor = AppTheme.colors.textHighlightColor.toArgb()
    // The factory runs once per view, so padding, spacing, colour and size are fixed from the
    // first composition; only the update block reapplies listeners and later values.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            TextSelectView(context, null, 0).apply {
                // Only the top and bottom get padding; the left and right edges are set to zero.
                setPadding(0, verticalPadding, 0, verticalPadding)
                setLineSpacing(lineSpacing, 1.0f)
                setHighlightColor(highlightColor)
                setTextSize(textSize)
                this.onTextAction = onTextAction
                this.onClickText = onClickText
                this.onTouchText = onTouchText
                this.onSelectionChanged = onSelectionChanged
                // Reports the view only once it has been laid out
                doOnLayout { onTranscriptLayoutViewReady(this) }
            }
        },
        update = {
            it.onTextAction = onTextAction
            it.onClickText = onClickText
            it.onTouchText = onTouchText
            it.onSelectionChanged = onSelectionChanged
            it.setShowDeletedWords(showDeletedWords)
            it.textElements = elements
        }
    )
}

/**
 * Renders one clip and keeps the menu and dialog state local to it. Deletion is reported upward
 * only after the user confirms.
 */
@Composable
fun ClipItem(
    modifier: Modifier = Modifier,
    clip: TranscriptClipUi,
    showDeletedWords: Boolean,
    onTextAction: (TextAction, TranscriptClipUi, List<TextElementUi>) -> Unit,
    onClickText: (TextElementUi) -> Unit,
    onTouchText: () -> Unit,
    onClipDelete: (TranscriptClipUi) -> Unit,
    onSelectionChanged: (Int) -> Unit,
    onTranscriptLayoutViewReady: (TextSelectView) -> Unit
) {
    // Both flags are remembered per call site, so they reset if this clip item leaves composition.
    var showMenu by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all leftover width, which pins the ellipsis icon to the
            // end of the row.
            Text(
                text = clip.title,
                color = AppTheme.colors.textColor,
                fontSize = AppTheme.dimens.clipTitleTextSize,
                modifier = Modifier.weight(1f)
            )
            // The Box wraps the icon so the DropdownMenu anchors to the icon's position.
            Box {
                Image(
                    modifier = Modifier.clickable { showMenu = true },
                    painter = painterResource(R.drawable.ic_ellipsis),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.textColor)
                )
                DropdownMenu(
                    modifier = Modifier.width(AppTheme.dimens.dropdownMenuWidth),
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    // The menu is closed before the dialog flag is set, so the menu and the dialog
                    // are never both open.
                    MenuItem(R.string.delete_clip, R.drawable.ic_trash) {
                        showMenu = false
                        showDeleteDialog = true
                    }
                }
            }
        }
        // A clip with zero elements shows the message instead, so no TextSelectView is created and
        // onTranscriptLayoutViewReady never fires for that clip.
        if (clip.elements.isEmpty()) {
            showNoSpeechDetected()
        } else {
            // The wrapping lambda captures the current clip. Because the update block reassigns it
            // on each recomposition, actions always carry the latest clip.
            showTranscriptText(
                showDeletedWords = showDeletedWords,
                elements = clip.elements,
                onTextAction = { action, elements -> onTextAction(action, clip, elements) },
                onClickText = onClickText,
                onTouchText = onTouchText,
                onSelectionChanged = onSelectionChanged,
                onTranscriptLayoutViewReady = onTranscriptLayoutViewReady
            )
        }
    }
    // The dialog flag is cleared before onClipDelete runs, so the dialog closes even if the caller
    // removes this item.
    if (showDeleteDialog) {
        showDeleteClipDialog(
            onCancel = { showDeleteDialog = false },
            onDelete = {
                showDeleteDialog = false
                onClipDelete(clip)
            }
        )
    }
}

/**
 * Shows an icon followed by a label inside a dropdown row, both loaded from resource ids.
 */
@Composable
fun MenuItem(
    nameRes: Int,
    iconRes: Int,
    onClick: () -> kotlin.Unit
) {
    DropdownMenuItem(onClick = onClick) {
        Image(painter = painterResource(iconRes), contentDescription = null)
        Text(text = stringResource(nameRes))
    }
}
