package com.beldarex.presentation.ui.gallery

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import com.beldarex.common.util.SystemUtils
import com.beldarex.domain.model.gallery.Asset.LocalAsset
import com.beldarex.domain.model.gallery.Asset.LocalAsset.ImageLocalAsset
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem
import com.beldarex.presentation.ui.gallery.viewmodel.LocalGalleryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The local gallery: folders built from the device's files, and media shared into the app picked out of them. */
@RunWith(RobolectricTestRunner::class)
class LocalGalleryViewModelTest {
    @After fun stopDi() = stopKoin()

    private fun image(path: String, modified: Long, size: Long) = ImageLocalAsset(
        id = path, source = "file://$path", path = path, name = path.substringAfterLast('/'), width = 1, height = 1,
        creationDate = modified, modifiedDate = modified, latitude = 0, longitude = 0, size = size,
        mimeType = "image/jpeg", orientation = 0, origin = "local",
    )

    private fun load(shared: List<LocalGallerySharedItem>): LocalGalleryViewModel {
        val files = listOf(image("/a/Camera/x.jpg", 2, 10), image("/b/Camera/y.jpg", 3, 20), image("/c/z.jpg", 1, 30))
        val repo = object : AssetStorageRepo {
            override suspend fun loadAssets(assetType: AssetStorageRepo.AssetType, forLogo: Boolean, callback: AssetStorageRepo.LoadingCallback, pageSize: Int) =
                callback.onAllAssetsLoaded(files)
            override suspend fun addToGallery(files: List<String>) = Unit
        }
        val system = object : SystemUtils {
            override fun openSettings(fragment: Fragment, requestCode: Int) = Unit
            override fun isAppInstalled(packageName: String) = false
            override fun openInChrome(activity: Activity, url: String) = false
        }
        return LocalGalleryViewModel(repo, system).also {
            it.loadData(AssetStorageRepo.AssetType.ANY, false, sharedMediaList = shared)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun foldersAreNewestFirstAndSameNamedFoldersGetTheirParent() {
        val viewModel = load(emptyList())
        assertEquals(listOf("", "Camera - b", "Camera - a", "c"), viewModel.folders.value!!.map { it.name })
        assertEquals(listOf("y.jpg", "x.jpg", "z.jpg"), viewModel.assets.value!!.map { it.name })
        assertEquals("", viewModel.selectedFolder.value!!.path)
        assertNull(viewModel.shareError.value)
    }

    @Test
    fun sharedItemsAreMatchedByNameAndSizeAndAMissingOneIsReported() {
        val viewModel = load(listOf(LocalGallerySharedItem("x.jpg", 10), LocalGallerySharedItem("y.jpg", 99)))
        assertEquals("x.jpg", viewModel.assetForSelection.value!!.name)
        assertNotNull(viewModel.shareError.value)
    }
}
