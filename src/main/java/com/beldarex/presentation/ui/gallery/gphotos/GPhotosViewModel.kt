/*
 * Connects a Google account through the connector, then loads that account's albums and the
 * selected album's assets from the two repositories into LiveData that a fragment observes. Entry
 * is init when the connector already holds an account, or onAuthRequested after sign-in; both end
 * in loadInit, which resets state and starts the album and asset jobs. scrolledTillEnd and
 * selectAlbum then page or reload assets. The two Job fields are shared state: the guards, the
 * loader flags and shouldRequestData all read them, and a WrongToken error from either repository
 * fires disconnectAccount.
 */
package com.beldarex.presentation.ui.gallery.gphotos

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.model.gallery.GPhotosAlbum
import com.beldarex.domain.model.gallery.GoogleAccount
import com.beldarex.domain.repository.gallery.GPhotosAlbumsRepository
import com.beldarex.domain.repository.gallery.GPhotosAssetsRepository
import com.beldarex.presentation.google.GoogleAccountParser
import com.beldarex.presentation.google.GooglePhotosAccountConnector
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel.CloudAssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.toUi
import logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GPhotosViewModel(
    private val context: Context,
    private val connector: GooglePhotosAccountConnector,
    private val albumsRepo: GPhotosAlbumsRepository,
    private val assetsRepo: GPhotosAssetsRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
) : BaseFragmentViewModel() {

    /**
     * First asset's thumbnail from the all-media album, copied onto that album by mapThumb; it
     * stays empty until such a page loads.
     */
    private var allMediaAlbumThumbUrl: String = ""
    private val allMediaAlbum = GPhotosAlbum.allMediaAlbum

    //// Account //////////////////////////////////////////////////////////////

    val account = MutableLiveData<GoogleAccount>()
    val showConnect = MutableLiveData(false)
    /**
     * Always the inverse of showConnect, so the connect prompt and the asset grid are never shown
     * together.
     */
    val showAssets: LiveData<Boolean> = TransformLiveData(showConnect) { !it }

    ///// Assets /////////////////////////////////////////////////////////////

    private var albumsJob: Job? = null
    private var assetsJob: Job? = null

    /**
     * Set by a NoMoreItems error and checked by scrolledTillEnd; selectAlbum and loadInit clear
     * it.
     */
    private var loadedAllAssets = false
    val assets = MutableLiveData<List<CloudAssetUiModel>>(emptyList())
    val albums = MutableLiveData<List<GPhotosAlbum>>(listOf(allMediaAlbum))
    val selectedAlbum = MutableLiveData<GPhotosAlbum>(allMediaAlbum)

    val disconnectAccount = ActionLiveData()
    val showPaginationLoader = MutableLiveData(false)
    val userRecoverableAuthIntent = SingleLiveData<Intent>()
    val loadedAllAlbums = MutableLiveData(false)

    /**
     * True only while no assets are held and neither job field has been assigned.
     */
    val shouldRequestData: Boolean
        get() = when {
            assets.value?.isNotEmpty() ?: false -> false
            albumsJob != null -> false
            assetsJob != null -> false
            else -> true
        }

    fun init(clientId: String) {
        // The value -1 means no error; loadInit writes it too. Without network the account check
        // still runs.
        errorMessage.value = if (!networkConnectivityStatus.isAvailable) {
            networkErrorMessageId
        } else {
            -1
        }
        // clientId is assigned on the connector before its account is read.
        connector.run {
            this.clientId = clientId
            val account = this.account
            showConnect.value = account == null
            if (account != null) {
                this@GPhotosViewModel.account.value = account
                loadInit()
            } else {
                resetAccount()
            }
        }
    }

    /**
     * A successful parse with a null account is ignored. A user-recoverable error sends its intent
     * once through userRecoverableAuthIntent, and any other error resets the account.
     */
    fun onAuthRequested(data: Intent?, userRecoverable: Boolean) {
        if (networkConnectivityStatus.isNotAvailable()) {
            errorMessage.value = networkErrorMessageId
            return
        }
        launch {
            GoogleAccountParser.parse(context, data, userRecoverable).onSuccess { account ->
                account?.let { accountConnected(it) }
            }.onError {
                when (it) {
                    is GoogleAccountParser.Error.UserRecoverableAuthError -> userRecoverableAuthIntent.value = it.intent
                    else -> onGphotosConnectionError()
                }
            }
        }
    }

    fun onGphotosConnectionError() {
        errorMessage.value = generalErrorMessageId
        resetAccount()
    }

    /**
     * The account goes both to the LiveData and to the connector before loading starts.
     */
    private fun accountConnected(account: GoogleAccount) {
        this.account.value = account
        showConnect.value = false
        connector.account = account
        loadInit()
    }

    fun scrolledTillEnd() {
        // isCompleted != false is true when there is no job or it has finished, so no page is
        // requested while any asset load is still running.
        if (loadedAllAssets.not() && assetsJob?.isCompleted != false) {
            loadMoreAssets()
        }
    }

    /**
     * An out-of-range index falls back to the all-media album, for example index 5 with 3 albums.
     * albums is reassigned with the same list so its observers are notified again.
     */
    fun selectAlbum(albumIndex: Int) {
        albums.value?.let {
            selectedAlbum.value = it.getOrNull(albumIndex) ?: allMediaAlbum
            albums.value = it
            assets.value = emptyList()
            loadedAllAssets = false
            loadAssets()
        }
    }

    /**
     * albumsJob is cleared so that loadAlbums' guard passes even if the cancelled job has not
     * completed yet.
     */
    private fun loadInit() {
        errorMessage.value = -1
        selectedAlbum.value = allMediaAlbum
        albums.value = listOf(GPhotosAlbum.allMediaAlbum)
        albumsJob?.cancel()
        albumsJob = null
        assetsJob?.cancel()
        loadedAllAlbums.value = false
        loadedAllAssets = false
        loadAlbums()
        loadAssets()
    }

    /**
     * An asset load counts toward the main loader only while the list is empty. For example, an
     * active first load with no assets gives true, while a later load over a filled list gives
     * false. Each job calls this once when it starts and again on completion.
     */
    private fun updateDefaultLoader() {
        val isAlbumsLoading: Boolean =
            albumsJob != null && albumsJob?.isCompleted?.not() ?: false
        val isAssetsLoading: Boolean =
            assetsJob != null && assetsJob?.isCompleted?.not() ?: false &&
                    assets.value?.run { isEmpty() } ?: true
        AppLogger.log("updateDefaultLoader isAlbumsLoading $isAlbumsLoading isAssetsLoading $isAssetsLoading>>>")
        isLoading.value = isAlbumsLoading || isAssetsLoading
    }

    /**
     * This toggles instead of setting a value, so the calls must come in pairs. loadMoreAssets
     * makes them one at the start of its job and one on completion.
     */
    private fun updatePaginationLoader() {
        AppLogger.log("updatePaginationLoader ${showPaginationLoader.value == false}")
        showPaginationLoader.value = showPaginationLoader.value == false
    }

    private fun loadAlbums() {
        // Runs only when no album job is active and the albums are not yet exhausted. A successful
        // result replaces the list rather than appending to it.
        if (albumsJob?.isCompleted != false && loadedAllAlbums.value != true) {
            albumsJob = launch {
                updateDefaultLoader()
                albumsRepo.getAlbums().onSuccess { list ->
                    albums.value = list.mapThumb()
                }.onError {
                    when (it) {
                        // Once set, this blocks further album loads until loadInit clears it.
                        GPhotosAlbumsRepository.Error.NoMoreItems -> loadedAllAlbums.value = true
                        GPhotosAlbumsRepository.Error.WrongToken -> disconnectAccount.sendAction()
                        GPhotosAlbumsRepository.Error.NetworkError -> errorMessage.value = networkErrorMessageId
                        GPhotosAlbumsRepository.Error.ServerError -> errorMessage.value = serverErrorMessageId
                    }
                }
            }.apply {
                // Runs after success, error or cancellation, so the loader always reflects the
                // latest job state.
                invokeOnCompletion {
                    updateDefaultLoader()
                }
            }
        }
    }

    private fun loadAssets() {
        // Any earlier assets job is cancelled so that only the latest album's result is applied. A
        // successful result replaces the whole list.
        selectedAlbum.value?.let { selectedAlbum ->
            assetsJob?.cancel()
            assetsJob = launch {
                updateDefaultLoader()
                assetsRepo.getAssets(selectedAlbum).onSuccess { list ->
                    val ui = list.map { it.toUi() as CloudAssetUiModel }
                    assets.value = ui
                    // The selected album is re-read here, not the captured one. If it is still the
                    // all-media album, its thumb becomes the first asset's thumbUrl and every
                    // album is re-mapped.
                    if (this@GPhotosViewModel.selectedAlbum.value?.isAllMediaAlbum == true) {
                        allMediaAlbumThumbUrl = ui?.firstOrNull()?.thumbUrl ?: ""
                        albums.value = albums.value?.mapThumb() ?: emptyList()
                    }
                }.onError {
                    when (it) {
                        // Unlike album errors, network and server errors here leave the list as it
                        // is and set no message.
                        GPhotosAssetsRepository.Error.NoMoreItems -> loadedAllAssets = true
                        GPhotosAssetsRepository.Error.WrongToken -> disconnectAccount.sendAction()
                        GPhotosAssetsRepository.Error.NetworkError,
                        GPhotosAssetsRepository.Error.ServerError -> {
                            // nothing to do
                        }
                    }
                }
            }.apply {
                invokeOnCompletion {
                    updateDefaultLoader()
                }
            }
        }
    }

    /**
     * Fetches the next page for the selected album and appends it. Like loadAssets, it cancels any
     * running assets job first.
     */
    private fun loadMoreAssets() {
        selectedAlbum.value?.let { selectedAlbum ->
            assetsJob?.cancel()
            assetsJob = launch {
                updatePaginationLoader()
                assetsRepo.getNextAssets(selectedAlbum).onSuccess { list ->
                    val ui = list.map { it.toUi() as CloudAssetUiModel }
                    // The current list is copied, extended and reassigned, so observers receive a
                    // new list instance.
                    assets.value = (assets.value?.toMutableList() ?: arrayListOf()).apply {
                        addAll(ui)
                    }
                }.onError {
                    when (it) {
                        GPhotosAssetsRepository.Error.NoMoreItems -> loadedAllAssets = true
                        GPhotosAssetsRepository.Error.WrongToken -> disconnectAccount.sendAction()
                        GPhotosAssetsRepository.Error.NetworkError,
                        GPhotosAssetsRepository.Error.ServerError -> {
                            // nothing to do
                        }
                    }
                }
            }.apply {
                invokeOnCompletion {
                    updatePaginationLoader()
                }
            }
        }
    }

    /**
     * Builds a new list in the same order. Only the all-media album is replaced, by a copy
     * carrying allMediaAlbumThumbUrl; every other album is the same instance.
     */
    private fun List<GPhotosAlbum>.mapThumb(): List<GPhotosAlbum> {
        return arrayListOf<GPhotosAlbum>().apply {
            this@mapThumb.map { album ->
                add(
                    if (album.isAllMediaAlbum) {
                        album.copy(thumb = allMediaAlbumThumbUrl)
                    } else {
                        album
                    }
                )
            }
        }
    }

    /**
     * Returns to the connect state: the connector loses its account, and albums and assets fall
     * back to the all-media album and an empty list.
     */
    private fun resetAccount() {
        connector.account = null
        showConnect.value = true
        albums.value = listOf(GPhotosAlbum.allMediaAlbum)
        assets.value = emptyList()
    }

    //// Google API ////////////////////////////////////////////////////////////

    suspend fun switchAccount(fragment: Fragment) {
        // The three Google API methods differ only in the logout and resetAccount flags passed to
        // initClient. The sign-in result is delivered to the fragment under request code 351.
        val signInIntent =
            connector.initClient(fragment.requireActivity(), logout = true, resetAccount = false)
        fragment.startActivityForResult(signInIntent.signInIntent, 351)
    }

    suspend fun signIn(fragment: Fragment) {
        val signInIntent =
            connector.initClient(fragment.requireActivity(), logout = false, resetAccount = false)
        fragment.startActivityForResult(signInIntent.signInIntent, 351)
    }

    suspend fun signOut(fragment: Fragment) {
        // No intent is launched here; the local state is reset once the connector call returns.
        connector.initClient(fragment.requireActivity(), logout = true, resetAccount = true)
        resetAccount()
    }
}
