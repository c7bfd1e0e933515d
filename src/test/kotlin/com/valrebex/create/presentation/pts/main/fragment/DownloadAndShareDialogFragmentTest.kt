package com.valrebex.create.presentation.pts.main.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.valrebex.create.presentation.choose
import com.vimeocreate.videoeditor.moviemaker.R
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import app.startup2.KoinStartup
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.openVideoScreen
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import overflow.OverflowMenuAction
import java.time.Duration

/** The video menu's Instagram share: with Instagram installed the video is fetched again to download it (the server's videos have no files: the download error shows); without it, its store page opens. */
@RunWith(RobolectricTestRunner::class)
class DownloadAndShareDialogFragmentTest {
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
    fun aVideoWithNoFileShowsTheDownloadError() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val (host, screen) = openVideoScreen(signUpWithSavedVideo("ds@example.com"))
        screen.choose(OverflowMenuAction.INSTAGRAM)
        idleUntil("the download error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_error) }
        idleUntil("the dialog to close") { host.childFragmentManager.fragments.none { it is DownloadAndShareDialogFragment } }
    }

    @Test
    fun withoutInstagramItsStorePageOpens() {
        // The device's store app.
        val store = ComponentName("store", "Store")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        val (host, screen) = openVideoScreen(signUpWithSavedVideo("dn@example.com"))
        screen.choose(OverflowMenuAction.INSTAGRAM)
        idleUntil("the dialog to close") { host.childFragmentManager.fragments.none { it is DownloadAndShareDialogFragment } }
        assertEquals("market://details?id=com.instagram.android", shadowOf(host.requireActivity()).nextStartedActivity?.dataString)
    }
}
