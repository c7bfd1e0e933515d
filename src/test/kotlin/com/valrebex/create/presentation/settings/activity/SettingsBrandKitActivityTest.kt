package com.valrebex.create.presentation.settings.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.R
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.settings.fragment.VCBrandFragment
import com.valrebex.localserver.LocalServer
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

/** The settings' brand kit screen shows the account's brand kit from the server; closing it ends the screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsBrandKitActivityTest {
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
    fun theAccountsBrandKitShowsAndClosingEndsTheScreen() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("bk@example.com", "secret-7", "Bk", false, true) } is Result.Success)
        // The account's brand kit, saved as a brand screen saves it.
        assertTrue(runBlocking {
            koin.get<BrandRepository>().setBrandInfo(vsid = null, primaryColor = "#112233", secondaryColor = "#445566",
                defaultColor = "#778899", name = "Sunny Bakery", socialInfo = "@sunny", tagline = "Fresh every day",
                useLogoByDefault = false, useBusinessCard = true, userFont = null, logoPath = null)
        }.isSuccess)
        val activity = Robolectric.buildActivity(SettingsBrandKitActivity::class.java, Intent(app, SettingsBrandKitActivity::class.java)).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val field = { id: Int -> (host.childFragmentManager.fragments.singleOrNull() as? VCBrandFragment)?.view?.findViewById<EditText>(id)?.text?.toString() }
        idleUntil("the account's brand kit") { field(R.id.edit_name) == "Sunny Bakery" }
        assertEquals("Fresh every day", field(R.id.edit_tagline))
        assertEquals("@sunny", field(R.id.edit_social))

        // The toolbar's back lets one tap through a second; the device's clock has long passed that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        host.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.toolbar_back).performClick()
        idleUntil("the screen closed") { activity.isFinishing }
    }
}
