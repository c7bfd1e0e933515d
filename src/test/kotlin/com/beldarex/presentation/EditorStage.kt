package com.beldarex.presentation

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.WorkManager
import app.user.remote.UserRepository
import com.beldarex.assets.upload.service.MediaSceneCreateService
import com.beldarex.data.api.StoryboardApi
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.creation.activity.CreationActivity
import com.beldarex.presentation.ui.creation.activity.CreationArgs
import com.beldarex.presentation.ui.creation.fragment.CreationGalleryHostFragment
import com.beldarex.presentation.ui.gallery.view.fragment.EditorGalleryHostFragment
import com.beldarex.presentation.ui.stage.view.StageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper on by 100 ms at a time (animations, click intervals), with short sleeps, until done() holds or about thirty seconds pass. */
internal fun idleUntil(done: () -> Boolean): Boolean {
    var waits = 0
    while (!done() && waits++ < 300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }
    return done()
}

/** The fragments under [manager], with all of theirs. */
internal fun fragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

/** Signs up, makes a blank draft and opens the editor's stage on it once its storyboard is loaded. */
internal fun openEditorStage(app: Application): StageFragment {
    val koin = GlobalContext.get()
    assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("di@example.com", "secret-4", "Di", false, true) } is Result.Success)
    val draft = runBlocking { koin.get<StoryboardApi>().initializeBlankStoryboard() }
    // The editor binds the scene-creating service; Robolectric hands the binding on only when told of it.
    val serviceIntent = MediaSceneCreateService.newIntent(app, draft.vsid)
    val service = Robolectric.buildService(MediaSceneCreateService::class.java, serviceIntent).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service.javaClass), service.onBind(serviceIntent))

    val editor = Robolectric.buildActivity(EditorActivity::class.java,
        EditorActivity.newIntent(app, EditingArgs(draft.vsid, false, false, draft.storyboardId))).setup().get()
    val host = editor.supportFragmentManager.fragments.first() as NavHostFragment
    val stage = host.childFragmentManager.fragments.first() as StageFragment
    assertTrue(idleUntil { stage.viewModel.isStoryboardReady() })
    return stage
}

/** Signs up as [email] and starts the creation flow until its gallery shows; gives the activity, its nav host and the gallery. */
internal fun openCreationGallery(app: Application, email: String): Triple<CreationActivity, Fragment, CreationGalleryHostFragment> {
    // In the app the libraries' start-up provider that the manifest names does this.
    if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
    assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser(email, "secret-4", "Cr", false, true) } is Result.Success)
    val creation = Robolectric.buildActivity(CreationActivity::class.java,
        CreationActivity.ResultContract().createIntent(app, CreationArgs.regular())).setup().get()
    val host = creation.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
    var gallery: CreationGalleryHostFragment? = null
    assertTrue(idleUntil { gallery = fragments(host.childFragmentManager).filterIsInstance<CreationGalleryHostFragment>().firstOrNull { it.view != null }; gallery != null })
    return Triple(creation, host, gallery!!)
}

/** Opens the editor and, through the stage's add-media action, its gallery on the tab at [tab]; gives the tab's fragment. */
internal inline fun <reified T : Fragment> openGalleryTab(app: Application, tab: Int, stage: StageFragment = openEditorStage(app)): T {
    stage.viewModel.addMediaAction.sendAction()
    var gallery: EditorGalleryHostFragment? = null
    assertTrue(idleUntil { gallery = fragments(stage.parentFragmentManager).filterIsInstance<EditorGalleryHostFragment>().firstOrNull(); gallery?.view != null })
    gallery!!.viewPager.currentItem = tab
    var fragment: T? = null
    assertTrue(idleUntil { fragment = fragments(gallery!!.childFragmentManager).filterIsInstance<T>().firstOrNull(); fragment?.isResumed == true })
    return fragment!!
}
