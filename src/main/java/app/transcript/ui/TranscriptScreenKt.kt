/*
 * Builds the transcript editing screen in Compose. A route reads the view model's timeline state
 * and passes it down, with callbacks that forward edits, taps, deletions, title changes, save and
 * error dismissal to the view model. The screen stacks a clip player, an editable title, one item
 * per clip and an optional deleted-words switch, and draws the close and save buttons on top. One
 * flag owned by TranscriptScreen moves the player between an inline slot above the list and a
 * full-screen overlay. The timeline state's pendingAction picks an error dialog, a blocking
 * spinner, or a single call that hands the created storyboard to onComplete.
 */
package app.transcript.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.player.ClipManager
import app.player.TranscriptSplitViewModel
import com.beldarex.common.android.ui.compose.composable.AlertDialogComposable
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.valvono.model.AnchorArea
import com.vimeocreate.videoeditor.moviemaker.R
import dm.TranscriptTheme
import em.TextAction
import em.TextElementUi
import em.TimelineState
import em.TranscriptClipUi
import kotlinx.coroutines.CoroutineScope
import theme.AppColors
import theme.Dimens
import timeline.TimelineAction

/**
 * Connects the view model to TranscriptScreen. Close goes straight to onClose and the storyboard
 * result goes to onComplete; every other callback is a lambda that forwards to the view model.
 */
@Composable
fun TranscriptRoute(
    onClose: () -> Unit,
    onComplete: (vsid: String, storyboardId: String, filePaths: List<String>) -> Unit,
    viewModel: TranscriptSplitViewModel
) {
    // Each new timeline value recomposes the whole screen, including the pendingAction branch below.
    val clipList by viewModel.timelineState.collectAsState()

    TranscriptScreen(
        transcriptVideoUi = clipList,
        clipPlayerManager = viewModel.clipManager,
        onBack = onClose,
        onSave = { viewModel.save() },
        onStartUploading = onComplete,
        onTextAction = { action, clip, elements ->
            viewModel.onTextAction(action, clip, elements)
        },
        onTextClickAction = { clip, element ->
            viewModel.onTextElementClicked(clip, element)
        },
        onClipDelete = { clip ->
            viewModel.onDeleteClip(clip)
        },
        onErrorDismiss = {
            viewModel.onErrorDismiss()
        },
        onTitleChanged = { text ->
            viewModel.onTitleChanged(text)
        },
        onTourPositionPlaceFound = {
            viewModel.findTextPositionBy(it)
        }
    )
}

/**
 * Holds the one piece of screen-level UI state, the player mode flag, and layers its children in a
 * Box, where children composed later draw above earlier ones.
 */
@Composable
internal fun TranscriptScreen(
    transcriptVideoUi: TimelineState,
    clipPlayerManager: ClipManager,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onStartUploading: (vsid: String, storyboardId: String, filePaths: List<String>) -> Unit,
    onTextAction: (TextAction, TranscriptClipUi, List<TextElementUi>) -> Unit,
    onTextClickAction: (TranscriptClipUi, TextElementUi) -> Unit,
    onClipDelete: (TranscriptClipUi) -> Unit,
    onErrorDismiss: () -> Unit,
    onTitleChanged: (String) -> Unit,
    onTourPositionPlaceFound: (anchorArea: AnchorArea) -> Unit
) {
    // When true, the player fills the whole Box over the list; when false, TranscriptList shows it
    // inline above the transcript. Both full-screen toggles flip this same flag, so exactly one
    // PlayerControls is composed at a time.
    val isTextSelected = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        TranscriptList(
            transcriptVideoUi = transcriptVideoUi,
            clipPlayerManager = clipPlayerManager,
            isTextSelected = isTextSelected,
            onTextAction = onTextAction,
            onTextClickAction = onTextClickAction,
            onClipDelete = onClipDelete,
            onTitleChanged = onTitleChanged,
            onTourPositionPlaceFound = onTourPositionPlaceFound
        )
        if (isTextSelected.value) {
            PlayerControls(clipPlayerManager, onFullScreen = {
                isTextSelected.value = !isTextSelected.value
            }, modifier = Modifier.fillMaxSize())
        }
        // Composed after the list and the full-screen player, so the close and save buttons stay
        // on top of both.
        BackAndSaveButtons(onBack = onBack, onSave = onSave)

        // Checked on every recomposition. The error dialog and the spinner stay for as long as
        // that action is pending, and any other value adds nothing.
        when (val state = transcriptVideoUi.pendingAction) {
            is TimelineAction.Error -> ErrorDialog(state.title, state.message, onErrorDismiss)
            // Loading blocks the screen with a dialog that neither back press nor an outside tap
            // can close.
            TimelineAction.Loading -> LoadingIndicator()
            is TimelineAction.StoryboardCreated -> LaunchedEffect(state) {
                // LaunchedEffect keyed on the state runs this once per distinct StoryboardCreated
                // value. Recompositions caused by other state changes therefore do not call
                // onStartUploading again; only a value that compares unequal runs it again.
                onStartUploading(state.vsid, state.storyboardId, state.filePaths)
            }
            else -> Unit
        }
    }
}

/**
 * Top bar with the close icon at the start and the save button pushed to the end by a weighted
 * spacer. It draws no background of its own.
 */
@Composable
fun BackAndSaveButtons(onBack: () -> Unit, onSave: () -> Unit) {
    Row(
        modifier = Modifier
            .height(TranscriptTheme.dimens.topBarHeight)
            .fillMaxWidth()
            .padding(
                start = TranscriptTheme.dimens.topBarStartPadding,
                top = TranscriptTheme.dimens.topBarTopPadding,
                end = TranscriptTheme.dimens.topBarEndPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.size(TranscriptTheme.dimens.closeButtonSize)
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        Spacer(Modifier.weight(1f))
        // RoundedCornerShape(50) is a percentage, so the corner radius is half the button's height
        // and both ends are fully round.
        Button(
            onClick = onSave,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.accent)
        ) {
            Text(text = stringResource(R.string.save))
        }
    }
}

/**
 * Modal spinner: onDismissRequest does nothing and both dismiss paths are turned off, so it goes
 * away only when pendingAction stops being Loading.
 */
@Composable
fun LoadingIndicator() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Lays out the inline player (when not full screen), the scrolling title and clips, and the
 * deleted-words switch in a column. It owns the list scroll state and the flags that all clip
 * items share.
 */
@Composable
fun TranscriptList(
    transcriptVideoUi: TimelineState,
    clipPlayerManager: ClipManager,
    isTextSelected: MutableState<Boolean>,
    onTextAction: (TextAction, TranscriptClipUi, List<TextElementUi>) -> Unit,
    onTextClickAction: (TranscriptClipUi, TextElementUi) -> Unit,
    onClipDelete: (TranscriptClipUi) -> Unit,
    onTitleChanged: (String) -> Unit,
    onTourPositionPlaceFound: (anchorArea: AnchorArea) -> Unit
) {
    // Largest height-to-width ratio among the clips; throws if there are no clips
    val aspectRatio = transcriptVideoUi.clips.maxOf {
        // A clip with zero or negative width counts as square. Example: clips of 1920x1080 and
        // 1080x1920 give 0.5625 and about 1.78, so the taller ratio, 1.78, sizes the player.
        if (it.width > 0) it.height / it.width.toFloat() else 1f
    }
    // Starts true, so deleted words show until the switch turns them off. Because it is remembered
    // here, the choice applies to every clip item.
    val showDeletedWords = remember { mutableStateOf(true) }
    // Hoisted here and passed with the scope to each item, so every item's playback listener works
    // on the same list and coroutine scope.
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // These flags are created once here and passed to every item, so all clips share them: the
    // tour's places are reported once for the whole list (see AnchorAreaTouchHandler).
    val clipToDelete = remember {
        mutableStateOf(false)
    }
    val fullTextDialogState = remember {
        mutableStateOf(false)
    }
    // Screen width in dp. The inline player uses it as its width and multiplies it by aspectRatio
    // for its height; for example, 360 x 1.78 gives a player about 640dp tall.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    Column(modifier = Modifier.fillMaxSize()) {
        // Hidden while the flag is true, because TranscriptScreen then draws the player full
        // screen instead.
        if (!isTextSelected.value) {
            PlayerControls(
                clipPlayerManager,
                onFullScreen = {
                    isTextSelected.value = !isTextSelected.value
                },
                modifier = Modifier.size(
                    width = screenWidth.toFloat().dp,
                    height = (screenWidth * aspectRatio).dp
                )
            )
        }
        // weight(1f) gives the list all the height left between the player and the deleted-words
        // row, so the list scrolls instead of pushing that row off screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState
        ) {
            // The title is the list's first item, so it scrolls away with the transcript. As a
            // result, the clip at index i sits at list position i + 1.
            item {
                TitleTextField(
                    text = transcriptVideoUi.title,
                    onValue = onTitleChanged
                )
            }
            // Keys from ClipValueExtractor keep each item's remembered state with its clip when
            // clips are removed or reordered. LazyColumn throws if two clips produce the same key.
            itemsIndexed(transcriptVideoUi.clips, key = ClipValueExtractor) { index, item ->
                TimelineItem(
                    index = index,
                    clip = item,
                    showDeletedWords = showDeletedWords.value,
                    clipPlayerManager = clipPlayerManager,
                    listState = lazyListState,
                    scope = scope,
                    clipToDelete = clipToDelete,
                    fullTextDialogState = fullTextDialogState,
                    onTextAction = onTextAction,
                    onTextClickAction = onTextClickAction,
                    onClipDelete = onClipDelete,
                    onTourPositionPlaceFound = onTourPositionPlaceFound
                )
            }
        }
        // The switch row appears only while hasErrors() returns true. While the row is hidden,
        // showDeletedWords keeps its last value.
        if (transcriptVideoUi.hasErrors()) {
            ShowDeletedWordsRow(
                Modifier.padding(horizontal = TranscriptTheme.dimens.deletedWordsRowPadding),
                enabled = showDeletedWords.value,
                onClick = {
                    showDeletedWords.value = !showDeletedWords.value
                })
        }
    }
}

/**
 * One clip of the list: its transcript plays from a tapped word, pauses on a touch, keeps the line
 * being played in sight and reports where the tour points at. The two flags are shared by every
 * clip, so the tour's places are reported once for the whole list.
 */
@Composable
fun TimelineItem(
    index: Int,
    clip: TranscriptClipUi,
    showDeletedWords: Boolean,
    clipPlayerManager: ClipManager,
    listState: LazyListState,
    scope: CoroutineScope,
    clipToDelete: MutableState<Boolean>,
    fullTextDialogState: MutableState<Boolean>,
    onTextAction: (TextAction, TranscriptClipUi, List<TextElementUi>) -> Unit,
    onTextClickAction: (TranscriptClipUi, TextElementUi) -> Unit,
    onClipDelete: (TranscriptClipUi) -> Unit,
    onTourPositionPlaceFound: (anchorArea: AnchorArea) -> Unit
) {
    // Remembered with its three inputs as keys, so the handler survives recomposition and is
    // rebuilt only when one of them changes. The two flags come from TranscriptList and are the
    // same objects for every item.
    val layoutReadyHandler = remember(clipToDelete, fullTextDialogState, onTourPositionPlaceFound) {
        AnchorAreaTouchHandler(clipToDelete, fullTextDialogState, onTourPositionPlaceFound)
    }
    // The other handlers are built anew on each recomposition from the current clip, player, index
    // and list state, so each one captures the latest clip.
    ClipItem(
        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
        clip = clip,
        showDeletedWords = showDeletedWords,
        onTextAction = onTextAction,
        onClickText = ItemEventHandler(onTextClickAction, clip),
        onTouchText = PauseAction(clipPlayerManager),
        onClipDelete = onClipDelete,
        onSelectionChanged = PlaybackHighlightListener(clipPlayerManager, index, listState, scope),
        onTranscriptLayoutViewReady = layoutReadyHandler
    )
}

/**
 * Label-and-switch row that holds no state: the caller must flip the value it passes as enabled
 * inside onClick.
 */
@Composable
fun ShowDeletedWordsRow(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(TranscriptTheme.colors.deletedWordsBackground)
            .padding(
                horizontal = TranscriptTheme.dimens.deletedWordsHorizontalPadding,
                vertical = TranscriptTheme.dimens.deletedWordsVerticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.show_deleted_words),
            modifier = Modifier
                .weight(1f)
                .padding(start = TranscriptTheme.dimens.deletedWordsTextStartPadding),
            color = TranscriptTheme.colors.textPrimary,
            fontSize = TranscriptTheme.dimens.deletedWordsFontSize,
            fontWeight = FontWeight.Light
        )
        // The new checked value is ignored. onClick alone decides the next state, and the switch
        // shows whatever enabled holds on the next recomposition.
        Switch(
            checked = enabled,
            onCheckedChange = {
                onClick()
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = TranscriptTheme.colors.switchThumb,
                checkedTrackColor = AppColors.accent
            )
        )
    }
}

/**
 * title and message are string resource ids resolved with stringResource, so an id that does not
 * exist throws Resources.NotFoundException during composition.
 */
@Composable
fun ErrorDialog(
    title: Int,
    message: Int,
    onErrorDismiss: () -> Unit
) {
    AppTheme {
        // onDismiss goes straight to onErrorDismiss; the dialog stays composed for as long as
        // pendingAction is still an Error.
        AlertDialogComposable(
            title = stringResource(title),
            message = stringResource(message),
            positiveButtonText = stringResource(R.string.close),
            onDismiss = onErrorDismiss
        )
    }
}

/**
 * Controlled title field: it shows only the text passed in, so typed characters appear only after
 * onValue leads to a new text value.
 */
@Composable
fun TitleTextField(
    text: String,
    onValue: (String) -> Unit
) {
    // Black background with every indicator line transparent, so the field shows no underline in
    // any state.
    TextField(
        value = text,
        onValueChange = { onValue(it) },
        modifier = Modifier
            .padding(vertical = TranscriptTheme.dimens.titleVerticalPadding)
            .fillMaxWidth()
            .wrapContentHeight(),
        textStyle = TextStyle(
            color = TranscriptTheme.colors.textPrimary,
            fontSize = TranscriptTheme.dimens.titleFontSize,
            fontWeight = FontWeight.Medium
        ),
        placeholder = {
            Text(text = stringResource(R.string.transcript_title_hint))
        },
        colors = TextFieldDefaults.textFieldColors(
            textColor = TranscriptTheme.colors.textPrimary,
            disabledTextColor = Color.Transparent,
            backgroundColor = Color.Black,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}
