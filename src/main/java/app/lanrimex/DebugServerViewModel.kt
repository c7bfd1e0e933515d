package app.lanrimex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.LogoutHandler
import app.debugsettings.DebugPrefStorage
import app.user.remote.MagistoUserRepository
import androidx.fragment.app.Fragment
import app.viewmodel.BaseViewModel2
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.presentation.debug.servers.ServerType
import kotlinx.coroutines.launch

/**
 * View model for debug servers data
 *
 * @param serverType the type of server
 * @param storage storage for servers urls data
 * @param debugPrefStorage storage for debug settings data
 * @param magistoUserRepository repository for the current user
 * @param logoutHandler handler to perform logout
 *
 * @property serverUrl the current url for server
 * @property serverUrls list of available server urls
 * @property magistoUser the currently logged in [MagistoUser]
 * @property loading flag for loading state
 * @property logoutEvent event that informs that logout should be performed
 */
class DebugServerViewModel(
    val serverType: ServerType,
    val debugServerStorage: DebugServerStorage,
    val debugPrefStorage: DebugPrefStorage,
    val userRepository: MagistoUserRepository,
    val logoutHandler: LogoutHandler
) : BaseViewModel2() {

    /**
     * The initial url is chosen per server type once, at construction; later changes to debug
     * settings are not reflected here.
     */
    val serverUrl = MutableLiveData(
        when (serverType) {
            ServerType.MAGISTO -> debugPrefStorage.getMagistoBaseUrl()
            ServerType.VIMEO -> debugPrefStorage.getVimeoBaseUrl()
        }
    )
    /**
     * Loaded once at construction from stored urls or the defaults, already sorted.
     */
    val serverUrls = MutableLiveData<Collection<String>>(debugServerStorage.getServerUrls(serverType))

    val magistoUser = MutableLiveData<MagistoUser>()

    val logoutEvent = SingleLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Not set anywhere in this class; it stays false unless callers change it.
     */
    var userLoaded = false

    init {
        // The user load runs asynchronously, so magistoUser stays null until it completes and
        // remains null on failure.
        viewModelScope.launch {
            val result = userRepository.get()
            // Failures are ignored, so a logout check that reads a null user treats it as not
            // logged in.
            if (result is Result.Success) {
                magistoUser.value = result.value
            }
        }
    }

    /**
     * The chosen url becomes the base url of this server type; it takes effect once the app
     * restarts after the sign-out.
     */
    fun onCurrentUrlChanged(url: String) {
        serverUrl.value = url
        when (serverType) {
            ServerType.MAGISTO -> debugPrefStorage.setMagistoBaseUrl(url)
            ServerType.VIMEO -> debugPrefStorage.setVimeoBaseUrl(url)
        }
    }

    /**
     * A typed url joins the stored list of this server type and becomes the current one.
     */
    fun addCustomUrl(url: String) {
        debugServerStorage.addServerUrl(serverType, url)
        serverUrls.value = debugServerStorage.getServerUrls(serverType)
        onCurrentUrlChanged(url)
    }

    /**
     * loading stays true while the logout runs; its end closes the screen.
     */
    fun signOutUser(fragment: Fragment) {
        loading.value = true
        viewModelScope.launch {
            LogoutCoroutine(this@DebugServerViewModel, fragment).logout()
            loading.value = false
        }
    }
}
