package com.beldarex.presentation.ui.gallery.view.fragment

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.domain.Result
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.StockCategoryAsset
import com.beldarex.domain.repository.gallery.RecentMediaType
import com.beldarex.domain.repository.gallery.RecentOrientationType
import com.beldarex.domain.repository.gallery.RecentServiceType
import com.beldarex.domain.repository.gallery.RecentUploadsRepository
import com.beldarex.domain.repository.gallery.StockAssetsRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.openGalleryTab
import com.beldarex.presentation.ui.base.view.FiltersDialog
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.RecentUploadsViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.StockViewModel
import com.beldarex.presentation.ui.stage.view.StageFragment
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.time.Duration

/** The gallery's tabs in the editor: the device's media picked from the local tab (or its permission refused), a stock search (of the empty library, then without the server), a recent upload deleted from its preview, the recent tab shown again, a failed page asked for again (recent and stock), and a filter picked for the recent tab. */
@RunWith(RobolectricTestRunner::class)
class GalleryTabsTest {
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

    private fun png(name: String) = File(app.filesDir, name).apply {
        parentFile!!.mkdirs()
        writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==", Base64.DEFAULT))
    }

    private fun assetViews(list: RecyclerView) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.asset_holder) }

    @Test
    fun anImageOfTheDevicesMediaStoreShowsInTheLocalTabAndAPickIsSelected() {
        val image = png("DCIM/Camera/red.png")
        // The device's media store holds one image (Robolectric has no media provider of its own).
        val images = MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE))
            .apply { addRow(arrayOf<Any>(7, image.path, image.name, image.lastModified() / 1000, 4, 4, image.length(), "image/png")) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
                images.takeIf { uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        val local = openGalleryTab<EditorLocalGalleryFragment>(app, 0)
        val list = local.requireView().findViewById<RecyclerView>(R.id.assets_list)
        assertTrue(idleUntil { assetViews(list).isNotEmpty() })
        assetViews(list).single().performClick()
        val gallery = local.requireParentFragment() as EditorGalleryHostFragment
        assertTrue(idleUntil { gallery.selectedAssetsAdapter.getAssets().size == 1 })
        assertEquals(image.path, gallery.viewModel.selectedAssets.single().path)
        assertTrue(gallery.toolbarView.getToolbarBtn().isActivated)
    }

    @Test
    fun aRefusedMediaPermissionShowsTheLocalTabsPermissionHolder() {
        val media = arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        media.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val local = openGalleryTab<EditorLocalGalleryFragment>(app, 0)
        val editor = local.requireActivity()
        val holder = local.requireView().findViewById<View>(R.id.no_permission_local_media)
        assertEquals(View.GONE, holder.visibility)
        var request: ShadowActivity.IntentForResult? = null
        assertTrue(idleUntil { request = request ?: shadowOf(editor).nextStartedActivityForResult; request != null })
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request!!.intent.action)
        editor.onRequestPermissionsResult(request!!.requestCode, media, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertTrue(idleUntil { holder.visibility == View.VISIBLE })
    }

    @Test
    fun aStockSearchOfTheEmptyLibraryShowsNoResultsAndWithoutTheServerAServerError() {
        val stock = openGalleryTab<StockFragment>(app, 1)
        val view = stock.requireView()
        assertTrue(idleUntil { stock.viewModel.isLoading.value != true })
        view.findViewById<TextView>(R.id.search_field).apply { text = "ocean" }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { view.findViewById<View>(R.id.stock_no_results_view).visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.core_stock_media_no_results_title, "ocean"), view.findViewById<TextView>(R.id.no_results_title).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.stock_error_view).visibility)

        // With the server gone, a search shows the server error instead.
        server.stop()
        view.findViewById<TextView>(R.id.search_field).apply { text = "river" }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { view.findViewById<View>(R.id.stock_error_view).visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.core_general_server_error), view.findViewById<TextView>(R.id.error_text).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.stock_no_results_view).visibility)
    }

    /** The recent tab once it shows the upload that a first scene, made from a PNG, leaves in the account's recent media. */
    private fun recentWithAnUpload(): Pair<StageFragment, RecentFragment> {
        val stage = openEditorStage(app)
        val image = png("blue.png")
        val now = System.currentTimeMillis()
        stage.viewModel.addMedia(listOf(AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel("1", Uri.fromFile(image), image.path,
            image.name, 4, 4, now, now, size = image.length(), mimeType = "image/png", origin = "gallery")))
        assertTrue(idleUntil { stage.viewModel.sceneCount.value == 1 && !stage.viewModel.isSceneUploadActive() })

        val recent = openGalleryTab<RecentFragment>(app, 3, stage)
        val list = recent.requireView().findViewById<RecyclerView>(R.id.assets_list)
        // The tab loads its list again when it first resumes; a tile of the earlier list is no longer one of its items.
        assertTrue(idleUntil { assetViews(list).isNotEmpty() && recent.viewModel.isLoading.value == false })
        return stage to recent
    }

    @Test
    fun aRecentUploadDeletedFromItsPreviewLeavesTheServer() {
        val (stage, recent) = recentWithAnUpload()
        val list = recent.requireView().findViewById<RecyclerView>(R.id.assets_list)
        assetViews(list).single().performLongClick()
        var preview: GalleryPreviewFragment? = null
        assertTrue(idleUntil { preview = recent.childFragmentManager.fragments.filterIsInstance<GalleryPreviewFragment>().firstOrNull(); preview?.view != null })
        preview!!.requireView().findViewById<View>(R.id.thumb).let { assertEquals(View.VISIBLE, it.visibility) }
        preview!!.requireView().findViewById<View>(R.id.delete).performClick()
        assertTrue(idleUntil { recent.requireView().findViewById<View>(R.id.no_media_holder).visibility == View.VISIBLE })
        val left = runBlocking { GlobalContext.get().get<RecentUploadsRepository>().browse(1, 30, RecentMediaType.ALL, RecentServiceType.ALL, RecentOrientationType.ALL, stage.viewModel.vsid) }
        assertEquals(RecentUploadsRepository.Error.NoResults, left.errorOrThrow())
    }

    @Test
    fun theRecentTabKeepsItsLoadedListWhenItIsShownAgain() {
        val (_, recent) = recentWithAnUpload()
        val loads = mutableListOf<Boolean>()
        recent.viewModel.isLoading.observeForever { loads += it }
        val pager = (recent.requireParentFragment() as EditorGalleryHostFragment).viewPager
        pager.currentItem = 1
        assertTrue(idleUntil { !recent.isResumed })
        pager.currentItem = 3
        assertTrue(idleUntil { recent.isResumed })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(false), loads)
    }

    @Test
    fun aRecentPageThatFailedIsAskedForAgainOnTheNextScroll() {
        val pages = mutableListOf<Int>()
        // Two full pages of uploads, of which the second fails once as it would without the network.
        val uploads = object : RecentUploadsRepository {
            override suspend fun browse(page: Int, limit: Int, mediaType: RecentMediaType, serviceType: RecentServiceType,
                                        orientationType: RecentOrientationType, vsid: String): Result<List<Asset.RecentUploadsAsset>, RecentUploadsRepository.Error> {
                pages += page
                if (page == 2 && pages.count { it == 2 } == 1) return Result.Error(RecentUploadsRepository.Error.NetworkError)
                if (page > 2) return Result.Error(RecentUploadsRepository.Error.NoMoreItems)
                return Result.Success((1..limit).map { val n = "${(page - 1) * limit + it}"
                    Asset.RecentUploadsAsset(n, null, "https://example.com/$n.png", "$n.png", "", 4, "$n.png", false, null, 0, origin = "recent") })
            }
            override suspend fun getVimeoVideos(page: Int, limit: Int) = Result.Error(RecentUploadsRepository.Error.NoResults)
            override suspend fun deleteItem(id: String) = Result.Success(false)
        }
        val recent = RecentUploadsViewModel(uploads, GlobalContext.get().get())
        shadowOf(Looper.getMainLooper()).idle()
        recent.scrolledTillEnd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.core_general_network_error), app.getString(recent.errorMessage.value!!))
        recent.scrolledTillEnd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2, 2), pages)
        assertEquals(60, recent.assets.value!!.size)
    }

    @Test
    fun aStockPageThatFailedIsAskedForAgainOnTheNextScroll() {
        val pages = mutableListOf<Int>()
        // Pages of one result each, of which the second fails once as it would with the server down.
        val results = object : StockAssetsRepository {
            override suspend fun getItems(page: Int, query: String, category: StockAssetsRepository.Category): Result<List<Asset.CloudAsset>, StockAssetsRepository.Error> {
                pages += page
                if (page == 2 && pages.count { it == 2 } == 1) return Result.Error(StockAssetsRepository.Error.ServerError)
                return Result.Success(listOf(Asset.CloudAsset.ImageCloudAsset("$page", "stock", 0, "$page.png", "$page.png", "$page.png", "$page", origin = "stock")))
            }
            override suspend fun loadCategories(category: StockAssetsRepository.Category) = Result.Success(emptyList<StockCategoryAsset>())
        }
        val stock = StockViewModel(results, GlobalContext.get().get(), GlobalContext.get().get(), "editor")
        stock.query.value = "ocean"
        stock.reloadData()
        repeat(2) { shadowOf(Looper.getMainLooper()).idle(); stock.scrolledTillEnd() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2, 2), pages)
        assertEquals(listOf("1", "2"), stock.assets.value!!.map { it.id })
    }

    @Test
    fun aFilterPickedFromADialogOfAReadOnlyListReachesTheRecentTab() {
        val recent = openGalleryTab<RecentFragment>(app, 3)
        FiltersDialog.show(recent, 1, "Type", listOf(FiltersDialog.FilterItem("Photos", false, RecentMediaType.IMAGES)), hasDoneButton = false)
        var rows: RecyclerView? = null
        assertTrue(idleUntil { rows = recent.parentFragmentManager.findFragmentByTag("FiltersDialog")?.view?.findViewById(R.id.filter_rv); rows?.childCount == 1 })
        rows!!.getChildAt(0).performClick()
        assertTrue(idleUntil { recent.viewModel.filterType.value?.filter == RecentMediaType.IMAGES })
    }
}
