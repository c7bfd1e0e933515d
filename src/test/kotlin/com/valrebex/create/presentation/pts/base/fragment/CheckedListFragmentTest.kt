package com.valrebex.create.presentation.pts.base.fragment

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.domain.util.Result
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.pts.main.activity.PublishToSocialActivity
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.youtube.YouTubePublishFragment
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.flow.first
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
import java.time.Duration

/** The share screen lists its destinations; on the YouTube publish screen reached from it, the privacy picked in the checked list shows on the publish screen. */
@RunWith(RobolectricTestRunner::class)
class CheckedListFragmentTest {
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

    private fun RecyclerView.clickRow(position: Int) {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun thePickedPrivacyReachesThePublishScreen() {
        val video = signUpWithSavedVideo("cl@example.com")
        assertTrue(runBlocking { GlobalContext.get().get<BrireNoInteractor>().connectApp(ConnectedAppType.YOUTUBE, "code").first { it !is Result.Progress } } is Result.Success)
        val intent = Intent(app, PublishToSocialActivity::class.java).putExtra("EXTRA_ORIGIN", AnalyticsOrigin.Home as android.os.Parcelable)
            .putExtra("EXTRA_VIDEO", video)
        val activity = Robolectric.buildActivity(PublishToSocialActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val list = { host.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view) }
        idleUntil("the destinations") { list().adapter?.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // SafeClickListener takes clicks after its first second
        list().clickRow(1) // Facebook, YouTube, Instagram
        idleUntil("the YouTube publish screen") { host.childFragmentManager.fragments.singleOrNull() is YouTubePublishFragment }
        val publish = host.childFragmentManager.fragments.single() as YouTubePublishFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        publish.requireView().findViewById<android.view.View>(R.id.yt_privacy_layout).performClick()
        idleUntil("the privacy list") { host.childFragmentManager.fragments.any { it is CheckedListFragment } }
        val checked = host.childFragmentManager.fragments.filterIsInstance<CheckedListFragment>().single()
        checked.requireView().findViewById<RecyclerView>(R.id.items_recycler_view).clickRow(1) // Public, Private
        checked.requireView().findViewById<Toolbar>(R.id.toolbar).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick() }
        idleUntil("the list to close") { host.childFragmentManager.fragments.none { it is CheckedListFragment } }
        assertEquals(app.getString(R.string.fragment_yt_publish_privacy_private), publish.requireView().findViewById<TextView>(R.id.video_privacy).text.toString())
    }
}
