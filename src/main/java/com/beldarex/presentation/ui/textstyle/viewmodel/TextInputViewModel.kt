/*
 * Keeps the highlighted ranges of a text in step with the user's edits and converts them to and
 * from <highlight> tags. load strips the tags out of the incoming text into Area ranges over the
 * plain text and posts both. The editor then reports inserts, deletes, selection changes and
 * select or deselect requests, and each one shifts, crops, splits or merges the shared
 * highlightItems list and reposts it through highlightedElements. done tidies the list, and
 * formatText writes the tags back around each range. All positions are indices into the tag-free
 * text, and each range ends just after its last highlighted character.
 */
package com.beldarex.presentation.ui.textstyle.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.storyboard.Area
import com.beldarex.domain.model.storyboard.replaceQuotes
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

class TextInputViewModel constructor(
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val analyticsTracker: AnalyticsTracker
) : BaseFragmentViewModel() {

    /**
     * Mutable store of highlighted ranges. highlight below is the same list object exposed
     * read-only, so every change here shows through it and through each value posted to
     * highlightedElements.
     */
    private val highlightItems = mutableListOf<Area>()
    val highlight : List<Area> = highlightItems

    val highlightedElements = MutableLiveData<List<Area>>()
    val selectedHighlighted = MutableLiveData<Boolean>()
    val text = MutableLiveData<String>()
    /**
     * Last caret or selection reported by selectionChanged, which is the only place that sets it.
     */
    var selection = Area(0, 0)
        private set

    val params = MutableLiveData<TextInputParams>()
    var analyticsFlow = AnalyticsFlowType.EDITOR

    /**
     * Loads the line and character limits, then splits any <highlight> tags out of the current
     * text, which posts text and highlightedElements, and finally logs the modal opening.
     */
    fun load(textModel: TextStyleStickerUIModel?) = withLoading {
        params.value = storyboardParamsRepository.getParams().toTextInputParams()
        textModel?.let { extractHighlight(it.text.current) }
        logOpenTextModal()
    }

    private fun logOpenTextModal() {
        val properties = mapOf("location" to "editor")
        analyticsTracker.sendEvent("click_to_open_text_modal", properties)
    }

    fun logClickOnTextHighlight(highlighted: Boolean, vsid: String) {
        val properties = mapOf(
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
            "flow" to analyticsFlow.value,
            "location" to "editor",
            "state" to if (highlighted) "on" else "off"
        )
        analyticsTracker.sendEvent("click_on_text_highlight", properties)
    }

    /**
     * Puts the tags back around the stored ranges before the quote replacement is applied.
     */
    fun formatText(text: String?): String = includeHighlight(text).replaceQuotes()

    /**
     * Each pass removes the first remaining open tag and close tag, records the span between them
     * in tag-free positions, then recurses from that end. For example,
     * "a<highlight>bc</highlight>d" gives Area(1, 3) and the text "abcd".
     */
    private fun extractHighlight(rawText: String, startIndex: Int = 0) {
        val openTagStart = rawText.indexOf("<highlight>", startIndex)
        if (openTagStart == -1) {//No tags found.
            highlightedElements.value = highlight
            text.value = rawText
        } else {
            val afterOpenTag = rawText.replaceFirst("<highlight>", "")
            val closeTagStart = afterOpenTag.indexOf("</highlight>", openTagStart)
            val afterCloseTag = afterOpenTag.replaceFirst("</highlight>", "")
            highlightItems.add(Area(openTagStart, closeTagStart))
            extractHighlight(afterCloseTag, closeTagStart)
        }
    }

    /**
     * Walks the plain text once with the ranges sorted by start. It opens a tag at a range start
     * and closes it after the character at end - 1, so Area(1, 3) over "abcd" yields
     * "a<highlight>bc</highlight>d". Null text gives an empty string.
     */
    private fun includeHighlight(text: String?): String {
        return text?.let {
            if (highlightItems.isEmpty()) {
                return text
            } else {
                val sorted = highlightItems.sortedBy { it.start }
                val result = StringBuilder()
                val selectionIterator = sorted.iterator()
                //We definitely have at least one
                var next = selectionIterator.next()
                var open = false
                for (i in 0 until text.length) {
                    if (next.start == i) {
                        result.append("<highlight>")
                        open = true
                    }
                    // A newline inside an open range closes the tag before it and reopens it
                    // after, so each line carries balanced tags.
                    if (text[i] == '\n' && open) {
                        result.append("</highlight>")
                        result.append(text[i])
                        result.append("<highlight>")
                    } else {
                        result.append(text[i])
                    }
                    if (next.end - 1 == i) {
                        result.append("</highlight>")
                        open = false
                        // After the last range next stays on it, and because its start and end - 1
                        // now lie behind i, no further tags are written.
                        if (selectionIterator.hasNext()) next = selectionIterator.next()
                    }
                }
                return result.toString()
            }
        } ?: ""
    }

    /**
     * Adjusts ranges after count characters were removed at start. A range holding start loses up
     * to count from its end, so [2, 6) with 2 deleted at 3 becomes [2, 4). A range after start
     * shifts left, so [5, 8) with 2 deleted at 2 becomes [3, 6). Ranges left empty are dropped,
     * and ranges wholly before start are untouched.
     */
    fun deleteChars(start: Int, count: Int) {
        highlightItems.removeAll { selection ->
            val startPosIsInside = start in selection.start until selection.end
            if (startPosIsInside) {
                // Deleted char is in the range. Shrink the range.
                selection.end = maxOf(start, selection.end - count)
            } else if (start < selection.start) {
                // Deleted char is before. Shift the range.
                selection.start = maxOf(start, selection.start - count)
                selection.end -= count
            }
            // If the range is shrunken to size 0, remove it
            selection.start >= selection.end
        }
        highlightedElements.value = highlight
    }

    /**
     * Clears highlight from start to end, with both bounds inclusive in the tests. Ranges fully
     * covered are removed, partly covered ones are cropped, and one containing both bounds is
     * split, so [2, 10) cleared over 4..6 becomes [2, 4) and [6, 10).
     */
    fun deselect(start: Int, end: Int) {
        // Split pieces are collected here and added after removeAll, because the list cannot be
        // structurally changed while removeAll iterates it.
        val newElements = mutableListOf<Area>()
        highlightItems.removeAll { selection ->
            val startPosIsInside = start <= selection.start && selection.start <= end
            val endPosIsInside = start <= selection.end && selection.end <= end
            if (startPosIsInside && endPosIsInside) {
                //Both ends are inside. Remove the whole range.
                return@removeAll true
            } else if (startPosIsInside) {
                // Start chunk is inside. Crop to remove.
                selection.start = end
                return@removeAll false
            } else if (endPosIsInside) {
                //End chunk is inside. Crop to remove.
                selection.end = start
                return@removeAll false
            } else {
                //Middle chunk inside.Split to two.
                if (start in selection.range && end in selection.range) {
                    newElements.add(Area(selection.start, start))
                    newElements.add(Area(end, selection.end))
                    return@removeAll true
                } else {
                    return@removeAll false
                }
            }
        }
        highlightItems.addAll(newElements)
        highlightedElements.value = highlight
    }

    /**
     * A bare caret counts as highlighted only when it is strictly after a range's start and at or
     * before its end. With [2, 5), a caret at 2 reports false and a caret at 5 reports true. A
     * non-empty selection must lie wholly inside one range.
     */
    fun selectionChanged(start: Int, end: Int) {
        selection = Area(start, end)
        selectedHighlighted.value = if (highlightItems.isNotEmpty()) {
            highlightItems.any { selection ->
                if (start == end) {
                    start > selection.start && end <= selection.end
                } else {
                    start >= selection.start && end <= selection.end
                }
            }
        } else {
            false
        }
    }

    /**
     * Merges the new span with any range that contains either bound, widening start and end to
     * that range's edges, removing it, then adding the union. With [1, 4) and [6, 9), selecting
     * 3..7 leaves one Area(1, 9). Because start and end widen during the loop, later ranges are
     * tested against the widened bounds.
     */
    fun select(from: Int, to: Int) {
        var start = from
        var end = to

        highlightItems.removeAll { selection ->
            val startPosIsInside = start in selection.range
            val endPosIsInside = end in selection.range
            if (startPosIsInside) {
                start = selection.start
            }
            if (endPosIsInside) {
                end = selection.end
            }
            startPosIsInside || endPosIsInside
        }
        highlightItems.add(Area(start, end))
        highlightedElements.value = highlight
    }

    /**
     * Inside any, only Area fields are edited and never the list itself, so iterator.remove stays
     * valid. A range covered at both ends by another is simply dropped. A range covered at one end
     * first stretches the other range to its far edge and is then dropped, and the first matching
     * range wins.
     */
    fun done() {
        // Drop zero-length ranges and merge overlapping ones into their neighbour
        val iterator = highlightItems.iterator()
        while (iterator.hasNext()) {
            val s1 = iterator.next()
            if (s1.start < s1.end) {
                val merged = highlight.any { s2 ->
                    if (s2 !== s1) {
                        val startPosIsInside = s2.range.first <= s1.start && s1.start <= s2.range.last
                        val endPosIsInside = s2.range.first <= s1.end && s1.end <= s2.range.last
                        if (startPosIsInside && endPosIsInside) {
                            true
                        } else if (startPosIsInside) {
                            s2.end = s1.end
                            true
                        } else if (endPosIsInside) {
                            s2.start = s1.start
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                if (!merged) continue
            }
            //Either it's zero size or merged into another range
            iterator.remove()
        }
    }

    private var notFirstOpen = false

    /**
     * Adjusts ranges after count characters were inserted at start. A highlighted insertion inside
     * a range lengthens it, so [2, 5) with 3 inserted at 2 becomes [2, 8). Otherwise an insertion
     * at or before a range's start shifts it, giving [5, 8). An unhighlighted insertion after a
     * range's start leaves that range as is.
     */
    fun newChars(start: Int, count: Int, highlighted: Boolean) {
        // The first call only shifts ranges when the insertion is highlighted.
        if (notFirstOpen || highlighted) {
            highlightItems.forEach { selection ->
                val withinThisRange = start in selection.range
                if (withinThisRange && highlighted) {
                    //expanded selection insertion. Insertion inside range+.
                    //Extend the range.
                    selection.end += count
                } else if (start <= selection.start) {
                    //Insertion before the range. Shift positions.
                    selection.start += count
                    selection.end += count
                }
            }
            highlightedElements.value = highlight
        }
        notFirstOpen = true
    }
}
