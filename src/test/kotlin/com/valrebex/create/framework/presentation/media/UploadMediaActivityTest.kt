package com.valrebex.create.framework.presentation.media

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.idleUntil
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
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

/** The upload-media screen, started as settings start it, opens on an empty upload list; its add button leads to the gallery. */
@RunWith(RobolectricTestRunner::class)
class UploadMediaActivityTest {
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
    fun itOpensOnAnEmptyUploadListAndAddGoesToTheGallery() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("jo@example.com", "secret-11", "Jo", false, true) } is Result.Success)
        val activity = Robolectric.buildActivity(UploadMediaActivity::class.java, UploadMediaActivity.newInstance(app, "settings")).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        assertTrue(idleUntil { host.childFragmentManager.fragments.singleOrNull() is UploadMediaProgressFragment })
        val progress = host.childFragmentManager.fragments.single() as UploadMediaProgressFragment
        assertEquals("settings", progress.location)
        assertEquals(emptyList<Any>(), progress.viewModel.uploadItems.value.orEmpty())

        // The empty list's add button.
        val add = app.getString(R.string.upload_media_upload_choose_photos)
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == add } == true } ?: node.children.firstNotNullOfOrNull(::find)
        val compose = (progress.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        find(compose.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!()
        assertTrue(idleUntil { host.childFragmentManager.fragments.singleOrNull() is UploadMediaGalleryHostFragment })
    }
}
