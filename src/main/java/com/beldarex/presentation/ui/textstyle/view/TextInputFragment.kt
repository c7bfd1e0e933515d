/*
 * Shows a full-screen dialog for typing a text sticker's text and marking parts of it as
 * highlighted. `onViewCreated` observes text, highlight areas and limits from
 * `TextInputViewModel`, loads the parent's selected text sticker (or null for a new one), then
 * wires the edit field and buttons. Each text change reports the cursor position and length change
 * to the view model, so highlight areas shift with the text; spans are then redrawn from
 * `viewModel.highlight`. Done formats the text and either edits the selected element or adds a new
 * one on the parent view model; both cancel paths send `textInputCanceled`.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.beldarex.domain.model.storyboard.Area
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.sharedStoryboardViewModel
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.hideKeyboard
import com.beldarex.presentation.ui.base.view.removeSpans
import com.beldarex.presentation.ui.base.view.showKeyboard
import com.beldarex.presentation.ui.base.view.textWatcher
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.textstyle.viewmodel.TextInputViewModel

import com.beldarex.presentation.util.views.findById
import android.widget.ImageView
import android.widget.TextView

import org.koin.androidx.viewmodel.ext.android.viewModel

class TextInputFragment : DialogFragment() {

    private val viewModel: TextInputViewModel by viewModel()
    private val parentViewModel by sharedStoryboardViewModel()
    /**
     * Read again on every access; null whenever the parent's current selection is not a text
     * sticker, which makes Done add a new element instead of editing.
     */
    private val textModel: TextStyleStickerUIModel?
        get() = (parentViewModel.currentSelectedElement as? TextStyleStickerUIModel)

    /**
     * View lookups run on every access, so these are usable only while the fragment's view exists.
     */
    private val text_input get() = findById<HighlightedEditText>(R.id.text_input)
    private val text_input_background get() = findById<View>(R.id.text_input_background)
    private val highlight_text get() = findById<View>(R.id.highlight_text)
    private val highlight_text_label get() = findById<TextView>(R.id.highlight_text_label)
    private val highlight_text_image get() = findById<ImageView>(R.id.highlight_text_image)
    private val cancel_edit get() = findById<View>(R.id.cancel_edit)
    private val done_edit get() = findById<View>(R.id.done_edit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CoreTheme_Translucent)
        viewModel.analyticsFlow = parentViewModel.analyticsFlow
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.window?.apply {
            // The keyboard is requested here through the window mode and again in `onResume`
            // through `showKeyboard`.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            setWindowAnimations(R.style.dialog_animation_fade)
        }

        return inflater.inflate(R.layout.fragment_text_input, container, false)
    }

    override fun onResume() {
        super.onResume()
        text_input.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.text.observe(viewLifecycleOwner) { text ->
            text_input.setText(text)
        }

        viewModel.highlightedElements.observe(viewLifecycleOwner) { areas ->
            text_input.text?.let { placeSpans(it, areas) }
        }

        viewModel.params.observe(viewLifecycleOwner) { params ->
            text_input.apply {
                maxLines = params.maxLinesLimit
                // The length filter caps characters; the second filter caps line count by
                // rejecting inserted text that contains a newline.
                filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(params.charCountLimit),
                    InputFilter { source, _, _, dest, _, _ ->
                        if (source?.contains('\n') == true) {
                            // Example: with maxLines 3 and two newlines already in `dest`, 2 >= 2
                            // returns "", dropping the whole insert, including any other
                            // characters pasted along with the newline.
                            val linesCount = dest?.count { it == '\n' } ?: 0
                            if (linesCount >= text_input.maxLines - 1) "" else source
                        } else source
                    }
                )
            }
        }

        // Receives the selected sticker, or null when a new sticker is being created.
        viewModel.load(textModel)

        initEditText()
        initButtons()

        text_input_background.setOnClickListener(SafeClickListener {
            text_input.clearFocus()
        })
    }

    private fun addNewSticker() {
        // The raw text goes through `formatText` before reaching the parent view model.
        parentViewModel.addTextElement(viewModel.formatText(text_input.editableText.toString()))
    }

    private fun changeSticker() {
        parentViewModel.editTextElement(viewModel.formatText(text_input.editableText.toString()))
    }

    private fun initButtons() {

        highlight_text.setOnClickListener(SafeClickListener {

            // The button's selected state decides whether the current selection range gets
            // highlighted or un-highlighted.
            val isSelected = highlight_text.isSelected
            val start = text_input.selectionStart
            val end = text_input.selectionEnd

            if (isSelected) {
                viewModel.deselect(start, end)
            } else {
                viewModel.select(start, end)
            }

            // The button flips at once; `selectedHighlighted` can also set it later when the
            // selection moves.
            toggleButton(!isSelected)
            viewModel.logClickOnTextHighlight(
                !isSelected, parentViewModel.storyboard.id
            )
        })

        cancel_edit.setOnClickListener(SafeClickListener {
            parentViewModel.textInputCanceled.sendAction()
            text_input.hideKeyboard()
            // `dismissAllowingStateLoss` lets the dialog close even after the host's state was
            // saved.
            dismissAllowingStateLoss()
        })

        // Initial visibility comes from the current text value; `afterChanged` updates it on each
        // edit.
        done_edit.visible(viewModel.text.value.isNotEmptyForRender())

        done_edit.setOnClickListener(SafeClickListener {
            // `done` runs before the text is read and handed to the parent.
            viewModel.done()
            if (textModel != null) {
                changeSticker()
            } else {
                addNewSticker()
            }
            text_input.hideKeyboard()
            dismissAllowingStateLoss()

        })

        highlight_text.visible(parentViewModel.canHighlightText)
    }

    private fun initEditText() {

        // Keeps `viewModel.selection` in step with the cursor, which `afterChanged` relies on.
        text_input.selectionListener = viewModel::selectionChanged
        viewModel.selectedHighlighted.observe(viewLifecycleOwner) {
            toggleButton(it)
        }
        text_input.textWatcher {
            // Snapshot taken before each change so `afterChanged` can tell whether the text really
            // changed and by how many characters.
            var textBefore = ""

            simpleBeforeChanged = {
                textBefore = toString()
            }

            afterChanged = {
                val s = this
                val textAfter = s.toString()
                if (textAfter != textBefore) {

                    val selection = viewModel.selection
                    // Example: "abc" becoming "ab" gives -1; "ab" becoming "abcd" gives 2.
                    val charCountDiff = s.length - textBefore.length

                    // text changed over a non-empty selection while highlighting is off
                    // clears the highlight in that area
                    if (!selection.empty && !highlight_text.isSelected) {
                        viewModel.deselect(selection.start, selection.end)
                    }

                    // we need to adjust area bounds each time text is changed
                    if (charCountDiff < 0) {
                        // Example: with `selection.start` 3 and one character removed, this calls
                        // `deleteChars(2, 1)`.
                        viewModel.deleteChars(selection.start - 1, -charCountDiff)
                    } else {
                        // A same-length replacement also lands here with a count of 0; new
                        // characters count as highlighted only while the button is selected.
                        viewModel.newChars(
                            selection.start,
                            charCountDiff,
                            highlighted = highlight_text.isSelected
                        )
                    }
                }
                placeSpans(s, viewModel.highlight)
                done_edit.visible(textAfter.isNotEmptyForRender())
            }
        }
    }

    /**
     * Newlines alone do not count as renderable text: "\n\n" gives false, and null gives false.
     */
    private fun String?.isNotEmptyForRender() = this?.replace("\n", "")?.isNotEmpty() ?: false

    /**
     * All foreground and background color spans are removed first, so repeated calls never stack
     * spans.
     */
    private fun placeSpans(editable: Editable, areas: List<Area>) {
        editable.removeSpans(ForegroundColorSpan::class)
        editable.removeSpans(BackgroundColorSpan::class)
        areas.forEach { area ->
            if (area.length > 0 && area.end <= editable.length && area.start >= 0) {
                editable.setSpan(
                    ForegroundColorSpan(requireContext().themeColor(R.attr.colorPrimary)),
                    area.start, area.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                editable.setSpan(
                    BackgroundColorSpan(requireContext().themeColor(R.attr.background)),
                    area.start, area.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * All three views get the same state so their selected appearance matches.
     */
    private fun toggleButton(highlighted: Boolean) {
        highlight_text.isSelected = highlighted
        highlight_text_label.isSelected = highlighted
        highlight_text_image.isSelected = highlighted
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Covers back-press or outside-touch cancellation; the cancel button sends the same action
        // itself.
        parentViewModel.textInputCanceled.sendAction()
    }

    companion object {
        fun show(fragment: Fragment) {
            // Attached through the given fragment's child fragment manager under a fixed tag.
            TextInputFragment().show(fragment.childFragmentManager, "TextInputFragment")
        }
    }
}
