package com.beldarex.presentation.ui.brand

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.domain.model.gallery.Asset.LocalAsset.ImageLocalAsset
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openCreationGallery
import com.beldarex.presentation.ui.creation.fragment.story.StoryFragment
import com.beldarex.presentation.ui.purchase.upsellOrigin
import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The creation flow's brand step sits behind the plan: a free user's tap on the story's business card opens the upsell, not the brand screen. */
@RunWith(RobolectricTestRunner::class)
class CreationBrandFragmentTest {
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
    fun aFreeUsersBusinessCardTapOpensTheUpsell() {
        val (creation, host, gallery) = openCreationGallery(app, "br@example.com")
        val image = ImageLocalAsset(id = "/a/x.jpg", source = "file:///a/x.jpg", path = "/a/x.jpg", name = "x.jpg", width = 1, height = 1,
            creationDate = 1, modifiedDate = 1, latitude = 0, longitude = 0, size = 10, mimeType = "image/jpeg", orientation = 0, origin = "local")
        gallery.viewModel.updatePreselectedAssets(listOf(image), true)
        assertTrue(idleUntil { gallery.viewModel.selectedAssets.isNotEmpty() })
        // The story sheet opens on the picks; its last card is the business card. (A click gets through 1.5 seconds after the clock's start.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        gallery.requireView().findViewById<View>(R.id.gallery_story_title_container).performClick()
        val story = fragments(host.childFragmentManager).filterIsInstance<StoryFragment>().single()
        val list = story.requireView().findViewById<RecyclerView>(R.id.story_assets)
        assertTrue(idleUntil { list.childCount == 2 })
        list.getChildAt(1).performClick()
        // Among the activities started for a result (the gallery's media permission comes first), the upsell, for the brand key.
        var upsell: Intent? = null
        assertTrue(idleUntil {
            upsell = upsell ?: generateSequence { shadowOf(creation).nextStartedActivityForResult }.map { it.intent }
                .firstOrNull { it.component?.className == EditorPurchasesActivity::class.java.name }
            upsell != null
        })
        assertTrue(upsell!!.getBooleanExtra("CAN_BRAND_KEY", false))
        assertEquals(CoreUpsellOrigin.StoryBrand, upsell!!.upsellOrigin())
        assertEquals(R.id.galleryHostFragment, creation.findNavController(R.id.navHostFragment).currentDestination?.id)
    }
}
