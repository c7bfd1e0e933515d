package zalvalix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.camera2.CaptureEventsTracker
import capture.CaptureFlow
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.model.Event
import com.beldarex.presentation.ui.stage.viewmodel.global.AddClipEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The teleprompter's script lines and its settings, which outlive the screen through its preferences. */
@RunWith(RobolectricTestRunner::class)
class ZalvalixViewModelTest {
    private val sent = mutableListOf<Event>()
    private val scripts = object : ScriptRepository {
        override suspend fun getTextConfig(key: String): ZalvalixResource? = null
    }

    @After fun stopDi() = stopKoin()

    private fun open(store: ViewModelStore) = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ZalvalixViewModel(
            ZalvalixStateHolder(ZalvalixPreferences(RuntimeEnvironment.getApplication())),
            scripts,
            CaptureEventsTracker(object : EventSender { override fun send(event: Event) { sent += event } }),
        ) as T
    })[ZalvalixViewModel::class.java]

    @Test
    fun firstLineIsBlankAndOnlyLaterLinesCountAsAddedClips() {
        val viewModel = open(ViewModelStore())
        viewModel.onFlowSelected(CaptureFlow.TRANSCRIPT, null, null)
        assertEquals(listOf(Script("", 0)), viewModel.store.state.value.scripts)

        viewModel.onFlowSelected(CaptureFlow.TRANSCRIPT, null, null)
        assertEquals(1, viewModel.store.state.value.scripts.size)

        viewModel.appendEmptyLine()
        assertEquals(2, viewModel.store.state.value.scripts.size)
        assertEquals(1, sent.count { it is AddClipEvent })
    }

    @Test
    fun settingsAreSavedWhenTheScreenGoesAndReadBackWithinRange() {
        val store = ViewModelStore()
        val viewModel = open(store)
        viewModel.store.state.value = viewModel.store.state.value.copy(fontSize = 500, wordsPerMinute = 200, opacity = 40)
        store.clear()

        val next = open(ViewModelStore()).store.state.value
        assertEquals(FontSize.range.last, next.fontSize)
        assertEquals(200, next.wordsPerMinute)
        assertEquals(40, next.opacity)
    }
}
