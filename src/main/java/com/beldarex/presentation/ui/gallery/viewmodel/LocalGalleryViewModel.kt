/*
 * Loads local images and videos through the storage repository and turns them into the asset and
 * folder lists that the gallery screen observes through LiveData. Permission requests go through a
 * PermissionsManager that calls back into this class, which reports the result through
 * onPermissionGranted. loadData passes two callbacks to the repository. The first-page handler
 * shows early results and may select a newly created file as the "camera" item. The full-load
 * handler builds the folder list with a combined folder first and selects shared items. Folder
 * clicks then swap the shown assets using data already held in folders.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import android.media.MediaMetadataRetriever
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.PermissionApiHelper
import com.beldarex.common.util.SystemUtils
import com.beldarex.domain.model.gallery.Asset.LocalAsset
import com.beldarex.domain.model.gallery.AssetFolder
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.domain.repository.gallery.AssetStorageRepo.AssetType
import com.beldarex.presentation.ui.base.postOnUiThread
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel.LocalAssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel
import logging.AppLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalGalleryViewModel(
    private val storageRepo: AssetStorageRepo,
    private val systemUtils: SystemUtils
) : BaseFragmentViewModel(), PermissionsManager.PermissionListener {

    /**
     * Gives the name of the directory that holds the folder's path, for example "b" for
     * "/a/b/Camera", or an empty string when the path has no parent.
     */
    private fun getParentName(folder: AssetFolderUiModel): String {
        return File(folder.path).parentFile?.name.orEmpty()
    }

    // Selects every shared item found in the gallery and reports an error if any of them is missing.
    private fun handleSharingListData(
        sharedIdList: List<LocalGallerySharedItem>,
        allAssets: List<AssetUiModel.LocalAssetUiModel>
    ) {
        var isNotFoundAssetError = false
        // Matches are found by display name plus file size, taking only the first match. Each
        // found asset is set on assetForSelection in turn.
        sharedIdList.forEach { sharedItem ->
            val index = allAssets.indexOfFirst { assetUiModel ->
                assetUiModel.name == sharedItem.displayName &&
                    assetUiModel.size == sharedItem.fileSize
            }
            // Once one item is missing, the flag stays true and later hits never clear it, so at
            // most one error action is sent, after the loop.
            if (!isNotFoundAssetError) {
                isNotFoundAssetError = index == -1
            }
            // A missing item gives index -1, getOrNull returns null, and nothing is selected for
            // it.
            allAssets.getOrNull(index)?.let {
                assetForSelection.value = it
            }
        }
        if (isNotFoundAssetError) {
            shareError.sendAction()
        }
    }
    /**
     * Set once and never reset in this class, so only the first onResume requests permissions.
     */
    private var isOnResumeHandled = false

    fun onResume(fragment: Fragment) {
        if (isOnResumeHandled) return
        isOnResumeHandled = true
        checkPermission(fragment, false)
    }

    val folders = MutableLiveData<List<AssetFolderUiModel>>()
    val assets = MutableLiveData<List<AssetUiModel>>()
    val selectedFolder = MutableLiveData<AssetFolderUiModel>()
    val assetForSelection = SingleLiveData<AssetUiModel>()
    val paginationLoaderVisibility = SingleLiveData(false)
    val foldersProgressVisibility = SingleLiveData(true)
    val showLoaderOnTheTopOfRecycler = SingleLiveData(false)
    /**
     * Asks for the image and video permissions from PermissionApiHelper. This view model is passed
     * as the listener in checkPermission.
     */
    val permissionsManager =
        PermissionsManager(PermissionApiHelper.getImagesAndVideo())
    val onPermissionGranted = MutableLiveData<Boolean>()
    val showExplainPermissionDialog = ActionLiveData()
    val requestCameraAction = ActionLiveData()

    val shareError = ActionLiveData()

    /**
     * Shows the top loader, adds the files on the IO dispatcher, then hides the loader on Main and
     * reloads every asset type with forLogo false. No shared list is passed, so nothing is
     * auto-selected.
     */
    fun addFilesToGallery(files: List<String>) {
        launch {
            showLoaderOnTheTopOfRecycler.postValue(true)
            withContext(Dispatchers.IO) {
                storageRepo.addToGallery(files)
            }
            withContext(Dispatchers.Main) {
                showLoaderOnTheTopOfRecycler.postValue(false)
                loadData(AssetType.ANY, false)
            }
        }
    }

    /**
     * With openAppSettings true the manager may send the user to settings. Results arrive in
     * onPermissionsGranted, onPermissionsDenied or showExplainPermissionDialog.
     */
    fun checkPermission(fragment: Fragment, openAppSettings: Boolean) {
        permissionsManager.requestPermissions(
            fragment,
            systemUtils,
            this,
            openAppSettings
        )
    }

    /**
     * Handles the repository's full-load callback. All LiveData writes are grouped inside
     * postOnUiThread, so observers see assets, folders and selection change together.
     */
    private fun onAllAssetsReceived(
        assetList: List<LocalAsset>,
        sharedMediaList: List<LocalGallerySharedItem>
    ) {
        val uiAssets = ArrayList<AssetUiModel.LocalAssetUiModel>()
        uiAssets.addAll(assetList.map { it.toUi() }.sortedByDescending { it.modifiedDate })

        // The combined folder is marked selected and added first, so it is the folder shown after
        // every full load.
        val allPhotos = assembleAllPhotos(uiAssets)
        allPhotos.isSelected = true

        val uiFolders = mutableListOf<AssetFolderUiModel>()
        // Sorting before groupBy keeps each folder's assets newest first, and because groupBy
        // keeps first-seen key order, folders are ordered by their newest asset. Assets whose
        // parentName is null appear only in the combined folder.
        val localFolders =
            assetList.asSequence()
                .sortedByDescending { it.modifiedDate }
                .groupBy { it.parentName }
                .filterKeys { it != null }
                .map { (entry, folderAssets) -> AssetFolder(entry!!, folderAssets) }
                .toList()
                .map { it.toUi() }
                .run(::renameDuplicates)
        uiFolders.add(allPhotos)
        uiFolders.addAll(localFolders)

        postOnUiThread {
            assets.value = uiAssets.sortedByDescending { it.modifiedDate }.toMutableList()
            folders.value = uiFolders
            selectedFolder.value = allPhotos
            paginationLoaderVisibility.value = false
            foldersProgressVisibility.value = false
            // Shared items are matched only here, against the full asset list, never against the
            // first page.
            if (sharedMediaList.isNotEmpty()) {
                handleSharingListData(
                    sharedMediaList,
                    uiAssets
                )
            }
        }
    }

    /**
     * The progress flag set here is cleared by both callbacks. newlyCreatedFilePathComponent
     * reaches only the first-page handler and sharedMediaList only the full-load handler.
     * tryLaunch receives whether no assets are shown yet.
     */
    fun loadData(
        assetType: AssetType,
        forLogo: Boolean,
        newlyCreatedFilePathComponent: String? = null,
        sharedMediaList: List<LocalGallerySharedItem> = arrayListOf()
    ) {
        foldersProgressVisibility.value = true
        tryLaunch(assets.value.isNullOrEmpty()) {
            storageRepo.loadAssets(
                assetType,
                forLogo,
                object : AssetStorageRepo.LoadingCallback {
                    override fun onAllAssetsLoaded(assetsList: List<LocalAsset>) {
                        onAllAssetsReceived(assetsList, sharedMediaList)
                    }

                    override fun onFirstPageLoaded(assetsList: List<LocalAsset>) {
                        onFirstPageAssetsReceived(assetsList, newlyCreatedFilePathComponent)
                    }
                }
            )
        }
    }

    /**
     * For example, a component of "IMG_12.jpg" matches the first asset whose path contains it,
     * such as "/DCIM/IMG_12.jpg". That asset is replaced at the same index by a copy named
     * "camera".
     */
    private fun onFirstPageAssetsReceived(
        assetList: List<LocalAsset>,
        newlyCreatedFilePathComponent: String?
    ) {
        val listWithCameraItem = mutableListOf<AssetUiModel.LocalAssetUiModel>().also {
            it.addAll(assetList.map { asset -> asset.toUi() }.sortedByDescending { asset -> asset.modifiedDate })
        }
        // The newly created file is replaced in the list by its camera variant.
        val newlyCreatedAsset = newlyCreatedFilePathComponent?.let { component ->
            listWithCameraItem.indexOfFirst {
                it.path.contains(
                    component
                )
            }
        }?.let { index ->
            listWithCameraItem.getOrNull(index)?.toCameraAsset()?.also { listWithCameraItem[index] = it }
        }

        // When a video has zero duration, width or height, its metadata is read from the file for
        // the selected copy only. The list keeps the copy made before this update.
        val cameraAsset = newlyCreatedAsset?.let { newAsset ->
            if (newAsset is VideoLocalAssetUiModel && newAsset.shouldUpdate()) {
                newAsset.withUpdatedMetadata()
            } else {
                newAsset
            }
        }
        postOnUiThread {
            hideProgress()
            // Stays visible until the full-load handler sets it to false.
            paginationLoaderVisibility.value = true
            assets.value = listWithCameraItem.sortedByDescending { asset -> asset.modifiedDate }
                .toMutableList()
            cameraAsset?.let(assetForSelection::setValue)
        }
    }

    /**
     * Only names shared by two or more folders are changed. For example, "/x/DCIM/Camera" and
     * "/y/Pictures/Camera" become "Camera - DCIM" and "Camera - Pictures". Regrouping by name also
     * moves duplicates together: [A(x), B, A(y)] becomes [A(x), A(y), B].
     */
    private fun renameDuplicates(folders: List<AssetFolderUiModel>) =
        folders.groupBy { it.name }
            .values.map { f -> if (f.size > 1) f.map { it.copy(name = "${it.name} - ${getParentName(it)}") } else f }
            .flatten()

    /**
     * Any single zero field is enough to trigger a file read.
     */
    private fun VideoLocalAssetUiModel.shouldUpdate() =
        duration == 0L || width == 0 || height == 0

    /**
     * Subtypes other than image and video are returned unchanged.
     */
    private fun LocalAssetUiModel.toCameraAsset() = when (this) {
        is ImageLocalAssetUiModel -> copy(name = "camera")
        is VideoLocalAssetUiModel -> copy(name = "camera")
        else -> this
    }

    // Reads duration and size from the file, keeping the current values where none are found.
    private fun VideoLocalAssetUiModel.withUpdatedMetadata(): VideoLocalAssetUiModel {
        // Any failure, including a non-numeric value in toLong or toInt, returns the whole model
        // unchanged rather than updating field by field. The release call in finally runs on both
        // paths.
        return MediaMetadataRetriever().run {
            try {
                setDataSource(path)
                copy(
                    duration = extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )?.toLong() ?: duration,
                    width = extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )?.toInt() ?: width,
                    height = extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )?.toInt() ?: height
                )
            } catch (e: Exception) {
                AppLogger.e(e)
                this@withUpdatedMetadata
            } finally {
                release()
            }
        }
    }

    fun openAppSettings(fragment: Fragment) {
        permissionsManager.openSettings(fragment, systemUtils)
    }

    fun onCameraPermissionGranted() {
        requestCameraAction.sendAction()
    }

    /**
     * Out-of-range positions and a click on the folder already selected are ignored. isSelected is
     * changed on the existing objects, but a new list is set so observers get a new instance.
     */
    fun onFolderClicked(position: Int) {
        val folders = folders.value ?: return
        val folder = folders.getOrNull(position) ?: return
        if (folder.isSelected) return
        val newFolders = mutableListOf<AssetFolderUiModel>()
        folders.forEach {
            it.isSelected = it == folder
            newFolders.add(it)
        }
        this.folders.value = newFolders
        selectedFolder.value = folder
        assets.value = folder.assets.sortedByDescending { it.modifiedDate }.toMutableList()
    }

    override fun onPermissionsGranted() {
        // Observers of onPermissionGranted react to the grant.
        onPermissionGranted.value = true
    }

    override fun onPermissionsDenied() {
        // A denial is posted as false, so observers can tell it from no result yet.
        onPermissionGranted.value = false
    }

    override fun showExplainPermissionDialog(permissions: List<String>) {
        // The requested permission names are not passed on; only a bare action is sent.
        showExplainPermissionDialog.sendAction()
    }
}
