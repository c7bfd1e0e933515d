package com.beldarex.presentation.ui.creation.activity

import android.os.Looper
import androidx.navigation.findNavController
import androidx.work.Configuration
import androidx.work.WorkManager
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.ui.creation.fragment.story.StoryFragment
import com.valrebex.localserver.LocalServer
import java.time.Duration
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

/** The creation flow's entry gets a new draft's vsid from the server and goes on to its gallery, which holds the story sheet. */
@RunWith(RobolectricTestRunner::class)
class CreationActivityTest {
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
    fun theEntryGoesOnToTheGallery() {
        // In the app the libraries' start-up provider that the manifest names does this.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("di@example.com", "secret-4", "Di", false, true) } is Result.Success)
        val creation = Robolectric.buildActivity(CreationActivity::class.java,
            CreationActivity.ResultContract().createIntent(app, CreationArgs.regular())).setup().get()
        val navController = creation.findNavController(R.id.navHostFragment)
        assertTrue(idleUntil { navController.currentDestination?.id == R.id.galleryHostFragment })
        // The gallery holds the story being made (its sheet of picked media).
        val host = creation.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        assertTrue(idleUntil { host.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is StoryFragment && it.view != null } })
    }
}
