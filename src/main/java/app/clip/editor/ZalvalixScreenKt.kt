/*
 * Renders a script editor screen: ZalvalixScreen puts a top bar, a bottom add button and a
 * ScriptList inside a Scaffold, and it reports every user action to the caller through callbacks
 * without changing the list itself. ScriptList draws one ScriptRow per script, labelled with its
 * 1-based position and an mm:ss duration, and it reports scroll and end-of-list state on every
 * recomposition. Each ScriptRow has a delete menu and a ScriptTextField. The text field keeps its
 * own TextFieldValue in step with the text passed in and scrolls the cursor into view. A delete
 * goes through a pending index held by the screen, which a confirm dialog turns into an onDelete
 * call.
 */
package app.clip.editor

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import java.text.SimpleDateFormat
import java.util.Locale

import zalvalix.Script

import ui.dialogModifier

import com.beldarex.common.android.ui.compose.composable.AlertDialogComposable
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Save is enabled only when the list is non-empty and no script text is empty, so ["a", ""] and []
 * both disable it; the value is rebuilt whenever a different scripts list is passed in.
 */
@Composable
internal fun ZalvalixScreen(scripts:List<Script>,showDiscard:Boolean,onSave:()->Unit,onClose:()->Unit,onDismissLeavingPopup:()
-> Unit,onConfirmLeaving:()->Unit,onAddEmptyScript:()->Unit,onDelete:(Int)->Unit,onDeleteItemClicked:()->Unit,
onDropDownMenu:()->Unit,onClearClicked:(Int)->Unit,onTextChange:(Int,String)->Unit,onScrollListener:(Boolean,Boolean)->Unit,modifier:
Modifier=Modifier)
{val isSaveEnabled by remember(scripts)
{ derivedStateOf { if (scripts.isEmpty()) false else scripts.none { it.text.isEmpty() } } }
// The caller owns showDiscard; this only shows the dialog and routes keep and discard to
// onDismissLeavingPopup and onConfirmLeaving.
if (showDiscard)
{AlertDialogComposable(title = stringResource(R.string.discard_the_zalvalix), modifier = Modifier.dialogModifier(),
onPositiveClick = onConfirmLeaving, positiveButtonText = stringResource(R.string.discard), negativeButtonText
= stringResource(R.string.keep), onDismiss = onDismissLeavingPopup)}
// Index of the script waiting for delete confirmation; null hides the dialog, and dismissing the
// dialog resets it to null.
var deleteOldScriptInPref by remember { mutableStateOf<Int?>(null) }
if (deleteOldScriptInPref != null) {
// The index is read when the positive button is clicked, so it is the one the row's delete set.
AlertDialogComposable(title = stringResource(R.string.delete_clip_dialog_message), modifier = Modifier.dialogModifier(),
onPositiveClick = { deleteOldScriptInPref?.let { onDelete(it) } }, positiveButtonText = stringResource(R.string.delete_clip),
negativeButtonText = stringResource(R.string.cancel), onDismiss = { deleteOldScriptInPref = null })}
// Add checks isNotBlank but save checks isEmpty, so a last script of "  " enables save and
// disables add.
Scaffold(modifier, topBar =
{TopBarComposable(stringResource(R.string.zalvalix_script_title),isSaveEnabled,onSave,onClose)}, bottomBar =
{// a new script can be added only when the list is empty or the last script has text
val isAddEnabled = remember(scripts) { if (scripts.isEmpty()) true else scripts.lastOrNull()?.text?.isNotBlank() == true }
Box(Modifier.background(Brush.verticalGradient(listOf(Color.Transparent, ColorsLocal.current.background))))
{Button(onClick = onAddEmptyScript, modifier = Modifier.fillMaxWidth().padding(DimensLocal.current.contentPadding)
.padding(bottom = DimensLocal.current.bottomPadding), enabled = isAddEnabled,
colors = ButtonDefaults.buttonColors(backgroundColor = ColorsLocal.current.primary))
{Icon(Icons.Filled.Add, contentDescription = null)}}}, content =
{ScriptList(scripts=scripts, onDelete = {deleteOldScriptInPref= it;onDeleteItemClicked()},
onScrollListener=onScrollListener, onTextChange = onTextChange,
onDropDownMenu=onDropDownMenu, onClearClicked = onClearClicked,
modifier = Modifier.fillMaxSize())})}
/**
 * Keeps a local TextFieldValue so that the selection and composition survive recompositions,
 * because the parent only supplies a plain string.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScriptTextField(text:String,spacing:Float,onDelete:()->Unit,onValueChanged:(String)->Unit,textStyle:TextStyle,modifier:
Modifier=Modifier)
{var scriptBaseState by remember { mutableStateOf(TextFieldValue(text)) };var isFocused by remember { mutableStateOf(false) }
// When the parent's text differs, only the text is replaced and the current selection is kept, so
// updates from outside do not reset the cursor.
if (scriptBaseState.text != text) { scriptBaseState = scriptBaseState.copy(text = text) }
var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
val bringIntoViewRequester = remember { BringIntoViewRequester() }
val clearButtonSize = 20.dp
val dividerColor by animateColorAsState(if (isFocused) ColorsLocal.current.primary else ColorsLocal.current.inactive)
// Keyed on the selection, so each cursor move cancels the pending run, and scrolling happens only
// after the cursor has been still for 350 ms; nothing happens before the first text layout.
LaunchedEffect(scriptBaseState.selection)
{try {val layoutResult = textLayoutResult ?: return@LaunchedEffect
val cursorRect = layoutResult.getCursorRect(scriptBaseState.selection.start)
// The cursor rectangle is stretched down by spacing, so the requested area also covers room below
// the cursor.
val targetRect = cursorRect.copy(bottom = cursorRect.bottom + spacing)
delay(350)
bringIntoViewRequester.bringIntoView(targetRect)} catch (e: Throwable) {
// keeping the cursor in view is best effort, failures are ignored
}}
// Every value is stored locally, but onValueChanged fires only when the text differs from the
// parent's, so pure cursor or selection moves are not reported.
BasicTextField(value = scriptBaseState, onValueChange = {scriptBaseState=it;if (text!=it.text){onValueChanged(it.text)}},
modifier = modifier.onFocusChanged{isFocused = it.isFocused}.bringIntoViewRequester(bringIntoViewRequester),
textStyle = textStyle, keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, autoCorrect = true),
onTextLayout = { textLayoutResult = it }, decorationBox =
{ innerTextField -> Column {Box(Modifier.fillMaxWidth()) {Box(Modifier.padding(end = clearButtonSize)) { innerTextField() }
// The clear button exists only while the field is focused; it empties the local value, reports ""
// and then calls onDelete, which ScriptRow wires to onClearClicked.
if (isFocused) {Box(Modifier.size(clearButtonSize).clip(CircleShape).background(ColorsLocal.current.surface)
.clickable { scriptBaseState = TextFieldValue("");onValueChanged("");onDelete() }.align(Alignment.BottomEnd),
contentAlignment = Alignment.Center)
{Icon(Icons.Rounded.Clear, null, Modifier.size(clearButtonSize - 8.dp))}}}
Spacer(Modifier.height(8.dp))
Divider(Modifier.fillMaxWidth(), color = dividerColor)}})}
/**
 * For title "3" and date "01:05" the header reads "3 • 01:05".
 */
@Composable
fun ScriptRow(title:String,date:String,text:String,spacing:Float,onDelete:()->Unit,onDropDownMenu:()->Unit,
onClearClicked:()->Unit,onScriptValueChange:(String)->Unit,modifier:Modifier=Modifier)
{Column(modifier) {val clipTitle = remember(title,date){"$title \u2022 $date"}
var expanded by remember { mutableStateOf(false) }
// Remembered so the same close lambda is reused by the menu's dismiss and by the item click.
val closeMenu = remember { { expanded = false } }
Row(Modifier.fillMaxWidth().padding(vertical = DimensLocal.current.rowVerticalPadding), verticalAlignment = Alignment.CenterVertically)
{Text(clipTitle, Modifier.weight(1f), color = ColorsLocal.current.textSecondary, fontSize = DimensLocal.current.titleTextSize,
fontWeight = FontWeight.Medium)
// Opening the menu is also reported through onDropDownMenu, before any item is chosen.
IconButton(onClick = { expanded = true;onDropDownMenu() }, modifier = Modifier.size(12.dp))
{Icon(Icons.Filled.MoreVert, contentDescription = null)
DropdownMenu(expanded = expanded, onDismissRequest = closeMenu)
{DropdownMenuItem(onClick = { closeMenu();onDelete() }) { Text(stringResource(R.string.delete_clip)) }}}}
val scriptTextStyle = LocalTextStyle.current.copy(fontSize = DimensLocal.current.scriptTextSize,
letterSpacing = DimensLocal.current.scriptLetterSpacing, lineHeight = DimensLocal.current.scriptLineHeight)
// onClearClicked becomes the text field's onDelete, so the clear button reports here rather than
// the menu's delete.
ScriptTextField(text, spacing, onClearClicked, onScriptValueChange, scriptTextStyle)}
}
@Composable
internal fun ScriptList(scripts:List<Script>,onDelete:(Int)->Unit,onScrollListener:(Boolean,Boolean)->Unit,onTextChange:(Int,String)->Unit,
onDropDownMenu:()->Unit,onClearClicked:(Int)->Unit,modifier:Modifier=Modifier)
{val inputSimpleDateFormat = remember { SimpleDateFormat("mm:ss",Locale.ENGLISH) }
val lazyListState = rememberLazyListState()
val positionManager = remember { PositionManager() }
val focusManager = LocalFocusManager.current
// The extra scroll margin given to every row's cursor rectangle is taken from the PositionManager
// that trackPosition attaches to the list.
val spacing by remember { derivedStateOf { positionManager.bottomOffset } }
// True when the last visible item is the last item, e.g. visible index 4 of 5 items; an empty list
// gives 0 == 0, which is also true.
val lastVisibleItem = (lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.let{it.index+1}?:0)==lazyListState.layoutInfo.totalItemsCount
// True only while a scroll is in progress and the list has more than two items.
val isScrollUp = lazyListState.isScrollInProgress&&lazyListState.layoutInfo.totalItemsCount>2
// Called during composition, so the caller hears on every recomposition, including those caused by
// reading layoutInfo above.
onScrollListener(isScrollUp,lastVisibleItem)
// Callbacks capture the item's index at composition time; delete clears focus before reporting it.
LazyColumn(modifier.trackPosition(positionManager),lazyListState,DimensLocal.current.contentPadding,
verticalArrangement = DimensLocal.current.itemSpacing) {itemsIndexed(scripts) { index, script ->
ScriptRow(title = "${index + 1}", date = formatDuration(script.durationInMillis), text = script.text, spacing = spacing,
onDelete = { focusManager.clearFocus();onDelete(index) }, onDropDownMenu = onDropDownMenu,
onClearClicked = { onClearClicked(index) }, onScriptValueChange = { onTextChange(index, it) })}}
}
/**
 * Drops milliseconds and does not roll minutes into hours: 65432 ms gives 65 s, "01:05", and
 * 3,600,000 ms gives "60:00".
 */
private fun formatDuration(millis: Number): String {
val totalSeconds = millis.toLong() / 1000
return String.format(Locale.ENGLISH, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}
/**
 * Flat top bar with a back button and a Done action that is disabled whenever enableSave is false.
 */
@Composable
fun TopBarComposable(title:String,enableSave:Boolean,onClickSave:()->Unit,onClickBackBtn:()->Unit,modifier:Modifier=Modifier)
{TopAppBar(title = {Text(text = title)},modifier = modifier,navigationIcon =
{IconButton(onClick = onClickBackBtn) { Icon(Icons.Filled.ArrowBack, "back") }}, actions =
{IconButton(onClick = onClickSave, enabled = enableSave) { Icon(Icons.Filled.Done, null) }},
backgroundColor = ColorsLocal.current.background, contentColor = ColorsLocal.current.onBackground, elevation = 0.dp)}
