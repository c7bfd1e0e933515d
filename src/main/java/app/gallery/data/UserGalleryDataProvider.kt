/*
 * Supplies the gallery's fixed configuration: the media library is always available and four
 * screens are listed in a set order. The source filter on the recent screen is shown only when the
 * current user lookup succeeds and reports a guest.
 */
package app.gallery.data

import app.user.remote.UserRepository
import com.beldarex.domain.util.getOrThrow
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.util.GalleryDataProvider

class UserGalleryDataProvider(
    private val userInteractor: UserRepository
) : GalleryDataProvider {
    override suspend fun hasMediaLibrary(): Boolean {
        return true
    }

    override suspend fun showSourceFilterForRecent(): Boolean {
        val result = userInteractor.getCurrentUser()
        // A failed lookup yields false, so getOrThrow is reached only on success.
        return if (result.isSuccess) result.getOrThrow().isGuest else false
    }

    override fun provideGalleryScreens(): List<GalleryScreen> {
        return listOf(
            GalleryScreen.LOCAL_GALLERY,
            GalleryScreen.STOCK,
            GalleryScreen.G_PHOTOS,
            GalleryScreen.RECENT
        )
    }

    override fun provideGoogleServerId(): String {
        return "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
    }
}
