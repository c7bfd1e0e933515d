package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.SoundModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The stage's undo history: a new step after an undo drops the redo branch; a scene still preparing is swapped or dropped in every snapshot. */
@RunWith(RobolectricTestRunner::class)
class HistoryMementoTest {
    @After fun stopDi() = stopKoin()

    private val colors = ColorsModel("#000000", "#111111", "#222222")

    private fun history(createdAt: Long, vararg scenes: SceneModel) = History(
        storyboard = StoryboardModel(
            id = "sb", templateId = null, ratio = Ratio.SQUARE,
            soundModel = SoundModel("s", null, null, null, null, null, true), projectName = null,
            branding = StoryboardBrandingModel(null, colors, null, null, null, null, null),
            themeId = 1, themeIcon = "", themeSlideThumb = null, vsHash = "vs", totalDuration = 0.0,
            threshExceed = false, scenes = scenes.toList(), responseId = "r", brandColors = null,
            extraDeprecatedColors = null, brandFont = null, vimeoVideoId = null,
        ),
        undoLocation = StoryboardLocation,
        createdAt = createdAt,
    )

    private val a = SceneModel("a", SceneType.TEXT)
    private val fake = SceneModel("fake", SceneType.VIDEO)

    @Test
    fun aStepAfterUndoDropsTheRedoBranch() {
        val memento = HistoryMemento()
        val (h1, h2, h3, h4) = (1L..4L).map { history(it, a) }
        listOf(h1, h2, h3).forEach(memento::add)
        assertEquals(h2, memento.previous())
        assertTrue(memento.hasNext.value!!)

        memento.add(h4)
        assertEquals(listOf(h1, h2, h4), memento.list.toList())
        assertEquals(h4, memento.current())
        assertFalse(memento.hasNext.value!!)
        assertTrue(memento.hasPrevious.value!!)
    }

    @Test
    fun aPreparedSceneReplacesItsPlaceholderAndSameSnapshotsCollapse() {
        val memento = HistoryMemento()
        listOf(history(1, a), history(2, a, fake), history(3, a, fake)).forEach(memento::add)
        val prepared = SceneModel("p", SceneType.VIDEO)

        memento.onPreparingSuccess(fake, prepared)

        assertEquals(listOf(listOf(a), listOf(a, prepared)), memento.list.map { it.storyboard.scenes })
        assertEquals(3L, memento.list[1].createdAt)
        assertEquals(1, memento.current)
        assertFalse(memento.hasNext.value!!)
    }

    @Test
    fun aFailedPreparationDropsThePlaceholderEverywhere() {
        val memento = HistoryMemento()
        listOf(history(1, a), history(2, a, fake)).forEach(memento::add)

        memento.onPreparingError(fake)

        assertEquals(listOf(listOf(a)), memento.list.map { it.storyboard.scenes })
        assertEquals(0, memento.current)
        assertFalse(memento.hasPrevious.value!!)
    }
}
