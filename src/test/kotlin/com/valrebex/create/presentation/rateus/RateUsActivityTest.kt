package com.valrebex.create.presentation.rateus

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.dialog.RateUsDialog
import com.valrebex.create.presentation.idleUntil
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

/** The rate-us screen: the stars (and the feedback typed for a low rating) reach the server, then the dialog and its screen close. */
@RunWith(RobolectricTestRunner::class)
class RateUsActivityTest {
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

    /** Signs up as [email], starts the rate-us screen as its intent starts it and picks [stars] in its dialog; gives the screen, the dialog and its content. */
    private fun rate(email: String, stars: Float): Triple<RateUsActivity, RateUsDialog, View> {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser(email, "secret-6", "Ru", false, true) } is Result.Success)
        val activity = Robolectric.buildActivity(RateUsActivity::class.java, Intent(app, RateUsActivity::class.java)).setup().get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("RateUsDialog") as RateUsDialog
        idleUntil("the rate-us dialog") { dialog.dialog?.isShowing == true }
        val content = dialog.requireDialog().window!!.decorView
        content.findViewById<RatingBar>(R.id.rate_us_general_rating_bar).rating = stars
        return Triple(activity, dialog, content)
    }

    @Test
    fun starsAndFeedbackReachTheServerAndTheScreenCloses() {
        // Two stars ask for feedback.
        val (activity, dialog, content) = rate("ru@example.com", 2f)
        val submit = content.findViewById<View>(R.id.rate_us_feedback_submit_btn)
        assertTrue(submit.isShown)
        content.findViewById<EditText>(R.id.rate_us_feedback_text).setText("More fonts, please")
        // The submit button lets one tap through a second; the device's clock has long passed that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        submit.performClick()
        idleUntil("the rating sent and the screen closed") { activity.isFinishing }
        assertEquals(listOf(mapOf("rate" to 2, "free_text" to "More fonts, please")), server.appRatings("ru@example.com"))
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    /** A turned screen comes back with the one dialog it had, not a second one on top of it. */
    @Test
    fun aTurnedScreenKeepsOneRateUsDialog() {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("rt@example.com", "secret-6", "Rt", false, true) } is Result.Success)
        val screen = Robolectric.buildActivity(RateUsActivity::class.java, Intent(app, RateUsActivity::class.java)).setup()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is RateUsDialog })
    }

    /** Four or five stars offer the store instead: the rating is kept although the dialog closes at once, and the store's page opens. */
    @Test
    fun theRateButtonKeepsTheRatingAndOpensTheStore() {
        val (activity, _, content) = rate("rb@example.com", 5f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        content.findViewById<View>(R.id.rate_us_btn).performClick()
        idleUntil("the rating sent and the screen closed") { activity.isFinishing && server.appRatings("rb@example.com").isNotEmpty() }
        assertEquals(listOf(mapOf("rate" to 5, "free_text" to "")), server.appRatings("rb@example.com"))
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }
}
