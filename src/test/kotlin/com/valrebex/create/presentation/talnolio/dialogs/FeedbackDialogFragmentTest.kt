package com.valrebex.create.presentation.talnolio.dialogs

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.startup2.KoinStartup
import com.google.android.material.button.MaterialButton
import com.valrebex.create.presentation.idleUntil
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import feedback.rating.IntValued
import feedback.rating.SurveyStep
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolio.feedback.FeedbackDialogCallback
import talnolio.feedback.FeedbackResult

/** Submitting the feedback dialog hands the answer to the fragment that opened it and closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class FeedbackDialogFragmentTest {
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

    class Opener : Fragment(), FeedbackDialogCallback {
        val submitted = mutableListOf<FeedbackResult?>()
        override fun onCancelled() = Unit
        override fun onDismissed() = Unit
        override fun onFeedbackSubmitted(result: FeedbackResult?) { submitted += result }
        override fun onOptionsChanged(survey: SurveyStep?, result: IntValued?) = Unit
    }

    @Test
    fun submittingReachesTheOpener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val opener = Opener()
        activity.supportFragmentManager.beginTransaction().add(opener, "opener").commitNow()
        // As the draft preview opens it.
        val dialog = FeedbackDialogFragment()
        @Suppress("DEPRECATION") dialog.setTargetFragment(opener, 124)
        dialog.arguments = bundleOf(FeedbackDialogFragment.KEY_VSID to "vs-1")
        dialog.show(activity.supportFragmentManager, null)
        idleUntil("the feedback dialog") { dialog.view?.findViewById<MaterialButton>(R.id.submitFeedback) != null }
        // The submit button lets one tap through a second; the device's clock has long passed that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        dialog.requireView().findViewById<MaterialButton>(R.id.submitFeedback).performClick()
        idleUntil("the submitted answer") { opener.submitted.isNotEmpty() && (dialog.isRemoving || !dialog.isAdded) }
        assertEquals(1, opener.submitted.size)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
