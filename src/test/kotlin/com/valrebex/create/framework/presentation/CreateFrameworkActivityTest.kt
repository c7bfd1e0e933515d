package com.valrebex.create.framework.presentation

import android.os.Looper
import app.core.KoinHolder
import app.startflow.CreationLaunchRequest
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.data.api.StoryboardApi
import com.beldarex.presentation.EditingArgs
import com.beldarex.presentation.EditorActivity
import app.startflow.StartFlowError
import app.startflow.StartFlowViewModel
import com.valrebex.create.framework.presentation.error.NoNetworkErrorDialog
import com.valrebex.create.framework.presentation.error.UpgradeLimitDialog
import com.valrebex.localserver.LocalServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog

/** Starting a new video makes a blank draft on the server and hands on to the editor; the start's errors get their own dialogs. */
@RunWith(RobolectricTestRunner::class)
class CreateFrameworkActivityTest {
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

    @Test
    fun aNewVideoOpensTheEditorOnANewDraft() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("cf@example.com", "secret-6", "Cf", false, true) } is Result.Success)
        val intent = CreateFrameworkActivity.CreateFrameworkContract().createIntent(app, CreationLaunchRequest.CreateNew)
        val activity = Robolectric.buildActivity(CreateFrameworkActivity::class.java, intent).setup().get()
        val next = (1..50).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
        assertNotNull(next)
        assertEquals(EditorActivity::class.java.name, next!!.component!!.className)
        val args = next.getParcelableExtra<EditingArgs>("EDITING_ARGS")!!
        // The draft the editor is handed is the server's.
        runBlocking { GlobalContext.get().get<StoryboardApi>().getStoryboard(args.storyboardId!!, args.vsid) }
    }

    @Test
    fun theDraftLimitAndALostNetworkGetTheirOwnDialogs() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("cn@example.com", "secret-13", "Cn", false, true) } is Result.Success)
        val intent = CreateFrameworkActivity.CreateFrameworkContract().createIntent(app, CreationLaunchRequest.CreateNew)
        val activity = Robolectric.buildActivity(CreateFrameworkActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The errors the start flow posts when the server refuses a draft or can't be reached.
        activity.viewModel.state.value = StartFlowViewModel.StartFlowState.Error(StartFlowError.NetworkError)
        activity.viewModel.state.value = StartFlowViewModel.StartFlowState.Error(StartFlowError.DraftLimitExceeded)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.fragments.map { it.javaClass.name }
        assertTrue(shown.toString(), NoNetworkErrorDialog::class.java.name in shown && UpgradeLimitDialog::class.java.name in shown)
    }

    @Test
    fun anErrorIsReportedCancelledOnlyWhenTheUserDismissesItsDialog() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("ce@example.com", "secret-14", "Ce", false, true) } is Result.Success)
        val intent = CreateFrameworkActivity.CreateFrameworkContract().createIntent(app, CreationLaunchRequest.CreateNew)
        val activity = Robolectric.buildActivity(CreateFrameworkActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val cancelled = {
            Thread.sleep(500)
            KoinHolder.analyticsEventStorage.getAll()
                .any { it.properties["notification_name"] == "create_initializing_error" && it.properties["cta"] == "cancel" }
        }
        activity.viewModel.state.value = StartFlowViewModel.StartFlowState.Error(StartFlowError.Other)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cancelled())
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(android.R.id.button1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled())
    }
}
