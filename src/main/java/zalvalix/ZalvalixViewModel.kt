/*
 * Keeps the teleprompter state for the zalvalix screen and the analytics context around it. State
 * lives in the shared store, is read through zalvalixState and is changed with update, both here
 * and by the change handlers. onFlowSelected sets currentFlow and sourceKey, which the analytics
 * calls read, and either loads scripts asynchronously or seeds one empty script. Settings are
 * saved to preferences when the view model is cleared.
 */
package zalvalix

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera2.CaptureEventsTracker
import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import capture.CaptureFlow
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds zalvalix state, picks scripts for the selected capture flow, reports analytics and
 * saves settings to preferences when cleared.
 */
internal class ZalvalixViewModel(
    internal val store: ZalvalixStateHolder,
    private val resourceProvider: ScriptRepository,
    internal val analytics: CaptureEventsTracker,
) : ViewModel() {
    /**
     * Read-only view of the store's state for the UI; writes go through store.state.
     */
    internal val zalvalixState = store.state.asStateFlow()
    /**
     * Holds a pending navigation action; null means none.
     */
    internal val events = SingleLiveData<NavigationAction>()
    /**
     * Keyed by script index: whether the typing event was already sent for that script.
     */
    internal val scriptCache = mutableMapOf<Int, Boolean>()

    internal var currentFlow: CaptureFlow = CaptureFlow.TRANSCRIPT
    internal var sourceKey: String? = null
    internal var hasLoaded = false
    internal var isActive: Boolean = true

    internal fun appendEmptyLine() {
        store.state.update {
            // toMutableList copies, so the previous state's list stays unchanged.
            val list = it.scripts.toMutableList()

            if (list.isNotEmpty()) { // report an added clip only when there are some scripts already
                analytics.trackAddClip(toCaptureEventsFlow(currentFlow, null, sourceKey), currentFlow.toCaptureEventsLocation())
            }

            // The new script's duration is computed at the current speed from empty text.
            val duration = getWordDuration(it.wordsPerMinute, "")
            list.add(Script("", duration))

            it.copy(scripts = list)
        }
    }

    internal fun onFlowSelected(
        flow: CaptureFlow,
        scriptDirectory: String?,
        key: String?,
    ) {
        // Set before any analytics call below so trackFlowEntry and appendEmptyLine report the new
        // flow and key.
        currentFlow = flow
        sourceKey = key

        if (scriptDirectory != null) {
            viewModelScope.launch {
                val template = resourceProvider.getTextConfig(scriptDirectory)
                // A null template leaves the state as it was; otherwise the whole state is
                // replaced.
                template?.let { list ->
                    store.state.update { current ->
                        val scripts = list.scripts.map { text ->
                            Script(
                                text = text,
                                durationInMillis = getWordDuration(
                                    wordsPerMinute = list.speed?.value ?: current.wordsPerMinute,
                                    text = text,
                                ),
                            )
                        }

                        // Template values override current ones field by field; scripts use the
                        // same speed that is stored, and selection resets to the first script.
                        Teleprompt(
                            scripts = scripts,
                            wordsPerMinute = list.speed?.value ?: current.wordsPerMinute,
                            timer = list.timer ?: current.timer,
                            fontSize = list.size?.value ?: current.fontSize,
                            opacity = list.opaque?.value ?: current.opacity,
                            selectedIndex = 0,
                        )
                    }
                }
            }
        } else if (zalvalixState.value.scripts.isEmpty()) {
            // Without a directory, a screen with no scripts gets one empty script; existing
            // scripts are kept.
            appendEmptyLine()
        }

        // Sent right away, without waiting for the launched template load.
        analytics.trackFlowEntry(
            flow = flow,
            analyticFlowType = sourceKey,
            location = flow.toCaptureEventsLocation(),
        )
    }

    /** The leaving warning is closed and the screen stays. */
    internal fun onDismissLeavingPopup() {
        events.value = null
    }

    /** The user confirmed leaving despite the warning. */
    internal fun onConfirmLeaving() {
        events.value = NavigationAction.POP_BACK_STACK
    }

    override fun onCleared() {
        with(store.state.value) {
            // commit = true writes synchronously; scripts are not saved, only these four settings,
            // with the timer stored as its seconds.
            store.preferences.preferences.edit(commit = true) {
                putInt("timer", timer.seconds)
                putInt("size", fontSize)
                putInt("speed", wordsPerMinute)
                putInt("opaque", opacity)
            }
        }
    }

    companion object {
        internal fun getWordDuration(
            wordsPerMinute: Int,
            text: String,
        ): Long {
            // Seconds = words / (wordsPerMinute / 60), then milliseconds; e.g. 30 words at 120 wpm
            // read 2 words a second, giving 15 s or 15000 ms. wordsPerMinute must be above zero
            // for a finite result.
            return (text.wordCount() / (wordsPerMinute / 60.0)).toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        }

        internal fun sendOptionEvent(
            receiver: ZalvalixViewModel,
            option: ClickOnZalvalixOptionEvent.ZalvalixOption,
            optionIndex: Int? = null,
            optionLabel: String? = null,
        ) {
            with(receiver) {
                val flow = toCaptureEventsFlow(currentFlow, null, sourceKey)
                with(analytics) {
                    // The location is always CAMERA here, whatever currentFlow is; the flow still
                    // comes from currentFlow and sourceKey.
                    trackZalvalixOptionClick(CaptureEventsLocation.CAMERA, flow, option)
                }
            }
        }
    }
}
