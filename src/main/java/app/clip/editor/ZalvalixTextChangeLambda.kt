/*
 * Writes edited text into the script at an index inside the view model's store state, and
 * recomputes that script's word duration. It also sends a typing analytics event the first time
 * each index is edited, tracked through scriptCache.
 */
package app.clip.editor

import com.beldarex.presentation.ui.stage.viewmodel.global.TextTypeEvent
import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment
import kotlinx.coroutines.flow.update
import zalvalix.Script
import zalvalix.ZalvalixViewModel

class ZalvalixTextChangeLambda(
    private val scriptFragment: ScriptFragment,
) : (Int, String) -> Unit {
    override fun invoke(
        index: Int,
        text: String,
    ) {
        with(scriptFragment) {
            viewModel.apply {
                store.state.update {
                    // The duration comes from getWordDuration with the state's wordsPerMinute and
                    // the new text, so it is recomputed on every edit.
                    val newScript = Script(text, ZalvalixViewModel.getWordDuration(it.wordsPerMinute, text))

                    // The typing event is sent only once per script index
                    val hasSentAnalytics = scriptCache.getOrDefault(index, false)
                    // update can rerun this block when the state changes concurrently; the cache
                    // check keeps a rerun from sending the event twice. The flag is keyed by
                    // position, so after a removal it stays with the index, not the script.
                    if (!hasSentAnalytics) {
                        analytics.trackEvent(TextTypeEvent(TextTypeEvent.ElementType.ZALVALIX))
                        scriptCache[index] = true
                    }

                    it.copy(
                        scripts =
                            it.scripts.toMutableList().apply {
                                // An index at or past the end appends instead of replacing. For
                                // example, index 5 on a 3-item list adds the script as the fourth
                                // item.
                                if (index < size) {
                                    this[index] = newScript
                                } else {
                                    add(newScript)
                                }
                            },
                    )
                }
            }
        }
    }
}
