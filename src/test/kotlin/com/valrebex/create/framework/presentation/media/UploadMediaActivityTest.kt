package com.valrebex.create.framework.presentation.media

import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The upload-media screen, started as settings start it, opens on an empty upload list; its add action leads to the gallery. */
@RunWith(RobolectricTestRunner::class)
class UploadMediaActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        server.stop()
        stopKoin()
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun itOpensOnAnEmptyUploadListAndAddGoesToTheGallery() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("jo@example.com", "secret-11", "Jo", false, true) } is Result.Success)
        val activity = Robolectric.buildActivity(UploadMediaActivity::class.java, UploadMediaActivity.newInstance(app, "settings")).setup().get()
        idle()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val progress = host.childFragmentManager.fragments.single() as UploadMediaProgressFragment
        assertEquals("settings", progress.location)
        assertEquals(emptyList<Any>(), progress.viewModel.uploadItems.value.orEmpty())

        host.navController.navigate(R.id.uploadMediaHostFragmentPopUp, Bundle().apply { putString("location", progress.location) })
        idle()
        assertTrue(host.childFragmentManager.fragments.single() is UploadMediaGalleryHostFragment)
    }
}
