/*
 * Backs the debug menu screen. It exposes a single version-and-identity text item, builds the list
 * of menu rows filtered by build type, and reacts to upsell events it owns. When one of those
 * events requires auth, it opens the join dialog. As an UpsellOwner, it is passed by
 * DebugUpsellLauncher to upsellManager.showUpsell, so the results of those upsells come back
 * through the filtered event stream set up in init. DebugUpsellLauncher also reads userInteractor
 * and upsellManager directly and writes failures into errorLiveData.
 */
package app.debugmenu

import android.content.Context
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ToggleState
import app.debug2.DebugOptionsProvider
import app.debugmode.DebugModeDelegate
import app.debugsettings.DebugPrefStorage
import app.experiments.DebugRemoteConfigStorage
import app.featureflags.RemoteConfigFlagSource
import app.navigation.BuildInfo
import preferences.PreferencesManager
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import com.beldarex.common.android.res.StringsProvider
import app.upsell4.filterForOwner
import app.upsell9.DebugStorage
import app.user.remote.UserRepository
import app.viewmodel.BaseViewModel2
import appinfo.getAppVersion
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.domain.util.get
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.vimeocreate.videoeditor.moviemaker.R
import editor.DebugMenuItem
import editor.ToolbarItemType
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AuthDelegate
import navigation.NavigationTarget

class DebugMenuViewModel(
    val context: Context,
    val stringProvider: StringsProvider,
    val debugUiUpsellResourcesStorage: DebugStorage,
    val userInteractor: UserRepository,
    val debugModeDelegate: DebugModeDelegate,
    val badFootageOptionsRepository: DebugOptionsProvider,
    val magistoRemoteConfig: RemoteConfigFlagSource,
    val debugRemoteConfigStorage: DebugRemoteConfigStorage,
    val debugPrefStorage: DebugPrefStorage,
    val upsellManager: UpsellManager,
    val authDelegate: AuthDelegate,
    val crashlyticsInitializer: ToggleState,
    val preferencesManager: PreferencesManager,
    val deviceIdProvider: DeviceIdProvider
) : BaseViewModel2(), UpsellOwner {

    /**
     * Written by DebugUpsellLauncher when fetching the user fails; the value is a new Exception
     * built from the failure's string.
     */
    val errorLiveData = SingleLiveData<Throwable>()
    /**
     * The flow emits one item and then completes. asLiveData starts collecting it once the
     * LiveData has an active observer.
     */
    val versionInfo = flow {
        // Login is inferred from a stored access token that is not blank. With a null or blank
        // token, no fetch happens, and both user ID lines render as empty strings.
        val isUserLoggedIn = !preferencesManager.getAccessToken().isNullOrBlank()
        val userHolder = if (isUserLoggedIn) userInteractor.getUserHolder(RefreshPolicy.REMOTE).get() else null
        val vimeoUser = userHolder?.vimeoUser
        val magistoUser = userHolder?.magistoUser
        val spanned = buildSpannedString {
            bold { append("Version: ") }
            appendLine(getAppVersion(context))

            bold { append("branch: ") }
            // Branch, commit hash and commit message are fixed literals in the source, not values
            // read at runtime.
            appendLine("HEAD")

            bold { append("commit hash: ") }
            appendLine("bed8b11a56")

            bold { append("commit message: ") }
            appendLine("CXAN-856 Disable next launch upsell for Vimeo Create (#5330)")

            bold { append("Vimeo User ID: ") }
            appendLine(vimeoUser?.id.orEmpty())

            bold { append("Magisto User ID: ") }
            appendLine(magistoUser?.magistoId.orEmpty())

            bold { append("Device ID: ") }
            appendLine(deviceIdProvider.provideDeviceId())
        }
        // The emitted row is a TEXT item flagged as supported on production.
        emit(
            DebugMenuItem(
                name = spanned,
                type = ToolbarItemType.TEXT,
                supportedOnProd = true
            )
        )
    }.asLiveData()

    /**
     * The subscription lives as long as viewModelScope. It sees only events filtered for this
     * owner and acts only on AuthRequired, so other upsell results are ignored here.
     */
    init {
        upsellManager.getEvents().filterForOwner(this).onEach {
            if (it is UpsellResult.AuthRequired) {
                launchAuthFlow(it.upsellOrigin)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Passes the upsell origin into the dialog so the auth flow keeps the context of the upsell
     * that asked for it.
     */
    private fun launchAuthFlow(upsellOrigin: UpsellOrigin) {
        authDelegate.navigate(NavigationTarget.DialogTarget(JoinVimeoDialog.newInstance(upsellOrigin)))
    }

    /**
     * The third argument is each row's destination number. The numbers are unique across the list
     * but do not follow list order; for example, 14 sits between 6 and 7. SWITCH rows take their
     * checked state from the stores at call time, so the list must be rebuilt to show changed
     * values.
     */
    fun buildMenuItems(): ArrayList<DebugMenuItem> {
        val menuItems = listOf(
            DebugMenuItem(getString(R.string.debug_menu_debug_mode), ToolbarItemType.SWITCH, 9, supportedOnProd = true, checked = debugModeDelegate.isDebugModeEnabled()),
            DebugMenuItem(getString(R.string.debug_menu_item_analytics), ToolbarItemType.DESTINATION, 1, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_item_force_crash), ToolbarItemType.DESTINATION, 2, supportedOnProd = true),
            DebugMenuItem(getString(R.string.debug_menu_item_upsell_layout_id), ToolbarItemType.DESTINATION, 3, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_item_upsell_layout_source), ToolbarItemType.DESTINATION, 4, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_item_video_players_creation_strategy), ToolbarItemType.DESTINATION, 5, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_bad_footage), ToolbarItemType.DESTINATION, 6, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_upsell_screen_resources), ToolbarItemType.DESTINATION, 14, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_flags), ToolbarItemType.DESTINATION, 7, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_abtest), ToolbarItemType.DESTINATION, 8, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_allow_dev_upsell_resources), ToolbarItemType.SWITCH, 12, supportedOnProd = true, checked = debugPrefStorage.isAllowDevUpsellResources()),
            DebugMenuItem(getString(R.string.debug_menu_crashlytics_logs), ToolbarItemType.SWITCH, 13, supportedOnProd = false, checked = crashlyticsInitializer.isEnabled()),
            DebugMenuItem(getString(R.string.debug_menu_magisto_server_settings), ToolbarItemType.DESTINATION, 10, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_vimeo_server_settings), ToolbarItemType.DESTINATION, 11, supportedOnProd = false),
            DebugMenuItem(getString(R.string.debug_menu_item_flags_reset), ToolbarItemType.DESTINATION, 15, supportedOnProd = false)
        )
        // In a production build, only rows with supportedOnProd pass. Of the 15 rows, that leaves
        // three: debug mode (9), force crash (2) and allow dev upsell resources (12). Other builds
        // keep all 15 in declaration order.
        return ArrayList<DebugMenuItem>().apply {
            menuItems.forEach { item ->
                if (!BuildInfo.PROD_BUILD || item.supportedOnProd) {
                    add(item)
                }
            }
        }
    }

    /**
     * Resolves resources through the injected StringsProvider rather than the context.
     */
    fun getString(resId: Int) = stringProvider.getString(resId)
}
