package com.valrebex.create.presentation.video.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.data.LicenseRepository
import app.data.VideoSession
import app.startflow.CreationLaunchRequest
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.data.api.StoryboardApi
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.util.get
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.errordialog.NetworkErrorDialog
import com.beldarex.presentation.ui.base.errordialog.ServerErrorDialog
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.idleUntil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.common.util.concurrent.Futures
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.exo.ui.ReplayExoPlayerView
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The draft preview, reached as the app opens a draft's video screen: its save is the remove-watermark plan gate (new-world plan notice, old-world purchase dialog), its edit opens the editor on the draft, its close ends the screen (after the editor: reopens the editor). */
@RunWith(RobolectricTestRunner::class)
class DraftPreviewFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        stopKoin()
    }

    private val users get() = GlobalContext.get().get<UserRepository>()

    /** Signs up, makes a draft on the server and opens its video screen as VideoItemActivity.Launcher does after the creation flow (or, with [origin] EDITOR, the editor), until the rendering screen hands on to the draft preview. */
    private fun openDraftPreview(origin: VideoItemActivity.Origin = VideoItemActivity.Origin.CREATOR, beforeOpening: () -> Unit = {}): Triple<VideoItemActivity, DraftPreviewFragment, String> {
        assertTrue(runBlocking { users.signUpUser("dp@example.com", "secret-9", "Dp", false, true) } is Result.Success)
        beforeOpening()
        val draft = runBlocking { GlobalContext.get().get<StoryboardApi>().initializeBlankStoryboard() }
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("vsid_key", draft.vsid)
            .putExtra("origin_key", origin)
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val preview = { host.childFragmentManager.fragments.singleOrNull() as? DraftPreviewFragment }
        assertTrue("still on ${host.childFragmentManager.fragments}", idleUntil { preview()?.view != null })
        return Triple(activity, preview()!!, draft.vsid)
    }

    @Test
    fun aFreeUsersSaveMeetsTheNewPricingWorldsPlanDialog() {
        val (activity, preview) = openDraftPreview()
        click(preview.requireView(), "Save")
        // The free package is the new pricing world's: the upsell is taken over by its plan notice, and no purchase is offered.
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("upsell_new_world") != null })
        assertNull(activity.supportFragmentManager.findFragmentByTag("PurchaseDialog"))
        // The gate holds: the draft is not saved as a video, and the preview stays.
        assertNull(preview.viewModel.videoLiveData.value!!.vimeoVideoId)
        assertTrue(preview.isResumed)
    }

    @Test
    fun anOldWorldUsersSaveOpensThePurchaseDialogToRemoveTheWatermark() {
        val (activity, preview) = openDraftPreview {
            server.setPlan("dp@example.com", "basic", emptyList(), null)
            runBlocking { users.getUserHolder(RefreshPolicy.REMOTE) }
        }
        click(preview.requireView(), "Save")
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("PurchaseDialog") != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("PurchaseDialog")!!
        assertEquals(CoreUpsellOrigin.RemoveWatermark, dialog.requireArguments().getSerializable("KEY_UPSELL_ORIGIN"))
    }

    @Test
    fun aDraftThatCannotPlayIsSavedAgainAsAWatermarkedPreview() {
        // The server's blank draft has no file: the player's error asks for the draft again (onReloadRequested), which saves
        // its storyboard as a watermarked preview, keeps that preview draft and marks the draft as the video to open.
        val (_, preview, vsid) = openDraftPreview()
        val drafts = GlobalContext.get().get<PreviewDraftRepository>()
        val saved = { runBlocking { drafts.getAll { it.vsid == vsid } }.get().orEmpty().singleOrNull() }
        assertTrue(idleUntil { saved() != null && preview.viewModel.showProgress.value == false })
        assertEquals(VideoSession.Edited(vsid, isUpdated = false), GlobalContext.get().get<LicenseRepository>().session)
        // The saved draft is fetched again (its progress shown, then hidden) and played again (it fails again, and is saved again): no error follows.
        assertTrue(idleUntil { preview.viewModel.showProgress.value == true })
        assertTrue(idleUntil { preview.viewModel.showProgress.value == false })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(preview.childFragmentManager.fragments.none { it is ServerErrorDialog || it is NetworkErrorDialog })
    }

    @Test
    fun editOpensTheEditorOnTheDraft() {
        val (activity, preview, vsid) = openDraftPreview()
        click(preview.requireView(), "Edit")
        var started: Intent? = null
        assertTrue(idleUntil { started = started ?: shadowOf(activity).nextStartedActivityForResult?.intent; started != null })
        assertEquals(CreateFrameworkActivity::class.java.name, started!!.component?.className)
        assertEquals(vsid, (started!!.getParcelableExtra<CreationLaunchRequest>("EXTRA_PARAMETERS") as CreationLaunchRequest.EditExistingVideo).vsid)
    }

    /** A player that has played its one clip to the end; it keeps the position and the play asked of it. */
    private class EndedPlayer : SimpleBasePlayer(Looper.getMainLooper()) {
        var seekedTo: Long? = null
        var playing = false
        override fun getState(): State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAll(Player.COMMAND_PLAY_PAUSE, Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM).build())
            .setPlaylist(listOf(MediaItemData.Builder("clip").build()))
            .setPlaybackState(if (seekedTo == null) Player.STATE_ENDED else Player.STATE_READY)
            .setPlayWhenReady(playing, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .build()
        override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int) = Futures.immediateVoidFuture().also { seekedTo = positionMs }
        override fun handleSetPlayWhenReady(playWhenReady: Boolean) = Futures.immediateVoidFuture().also { playing = playWhenReady }
    }

    @Test
    fun replayAtTheEndPlaysTheDraftAgainFromItsStart() {
        val (_, preview) = openDraftPreview()
        val playerView = preview.requireView().findViewById<ReplayExoPlayerView>(R.id.player_view)
        val player = EndedPlayer()
        playerView.player = player
        val replay = playerView.findViewById<View>(com.valrebex.player.R.id.exo_replay_layout)
        assertEquals(View.VISIBLE, replay.visibility)
        playerView.findViewById<View>(com.valrebex.player.R.id.exo_replay).performClick()
        assertEquals(View.GONE, replay.visibility)
        assertEquals(0L, player.seekedTo)
        assertTrue(player.playing)
    }

    /** Clicks the close button (its SafeClickListener takes no click within a second of the clock's start). */
    private fun close(preview: DraftPreviewFragment) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        preview.requireView().findViewById<View>(R.id.button_close).performClick()
    }

    @Test
    fun closeEndsTheVideoScreen() {
        val (activity, preview) = openDraftPreview()
        close(preview)
        assertTrue(idleUntil { activity.isFinishing })
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun afterTheEditorThePreviewOnlySavesAndItsCloseReopensTheEditor() {
        val (activity, preview, vsid) = openDraftPreview(VideoItemActivity.Origin.EDITOR)
        assertTrue(clickable(preview.requireView(), "Save").isNotEmpty())
        assertTrue(clickable(preview.requireView(), "Edit").isEmpty())
        close(preview)
        assertTrue(idleUntil { activity.isFinishing })
        val request = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<CreationLaunchRequest>("EXTRA_PARAMETERS")
        assertEquals(CreationLaunchRequest.EditExistingVideo(vsid, true), request)
    }
}
