package com.beldarex.presentation.ui.creation.fragment

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkManager
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.ui.creation.CreationFlowErrorDialog
import com.beldarex.presentation.ui.creation.activity.CreationActivity
import com.beldarex.presentation.ui.creation.activity.CreationArgs
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** The creation flow's entry when no draft can be had: its error dialog shows, and OK ends the creation. */
@RunWith(RobolectricTestRunner::class)
class CreationEntryFragmentTest {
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
    fun offlineTheEntryShowsTheErrorAndOkEndsTheCreation() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("en@example.com", "secret-4", "En", false, true) } is Result.Success)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val creation = Robolectric.buildActivity(CreationActivity::class.java,
            CreationActivity.ResultContract().createIntent(app, CreationArgs.regular())).setup().get()
        val host = creation.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        var error: CreationFlowErrorDialog? = null
        assertTrue(idleUntil { error = fragments(host.childFragmentManager).filterIsInstance<CreationFlowErrorDialog>().firstOrNull { it.dialog?.isShowing == true }; error != null })
        assertTrue(fragments(host.childFragmentManager).none { it is CreationGalleryHostFragment })
        (error!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { creation.isFinishing })
    }
}
