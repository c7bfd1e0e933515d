package com.valrebex.create.util.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.view.View
import com.valrebex.bigpicturesdk.VimeoBigPicture
import com.valrebex.create.presentation.choose
import com.valrebex.create.presentation.overflow.fragment.EmbedBottomSheetDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import org.junit.Assert.assertEquals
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

/** A share through the system chooser (the embed sheet's Share): the target the user picks there is tracked with the video's share option, privacy and ids. */
@RunWith(RobolectricTestRunner::class)
class SharingBroadcastReceiverTest {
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
    fun theChosenShareTargetIsTracked() {
        // The device's share chooser, which the host provides.
        val chooserActivity = ComponentName("android", "Chooser")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooserActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooserActivity, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val video = signUpWithSavedVideo("sb@example.com")
        val (host, screen) = openVideoScreen(video)
        screen.choose(OverflowMenuAction.EMBED)
        idleUntil("the embed sheet") { host.childFragmentManager.fragments.any { it is EmbedBottomSheetDialogFragment } }
        host.childFragmentManager.fragments.filterIsInstance<EmbedBottomSheetDialogFragment>().single()
            .requireView().findViewById<View>(R.id.button_share).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val chooser = shadowOf(host.requireActivity()).nextStartedActivity
        // The chooser tells the app which target the user picked, through the sender that the app gave it.
        val sender = chooser.extras!!.run { keySet().map { get(it) } }.filterIsInstance<IntentSender>().single()
        sender.sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "Compose")), null, null)
        idleUntil("the tracked choice") { VimeoBigPicture.getInstance().trackedEvents.any { it.first == "vimeo_create.click_to_select_share_channel" } }
        val event = VimeoBigPicture.getInstance().trackedEvents.last { it.first == "vimeo_create.click_to_select_share_channel" }.second
        assertEquals(listOf("com.example.mail", video.vsid, video.vimeoVideoId), listOf(event["copy_to"], event["vsid"], event["clip_id"]))
        assertEquals("embed_link", event["share_option"])
    }
}
