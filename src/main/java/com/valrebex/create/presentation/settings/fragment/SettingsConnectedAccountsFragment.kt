/*
 * Shows a settings screen with one row per supported social account (YouTube and Facebook), which
 * the user can connect or disconnect. The fragment observes ConnectedAccountsViewModel.
 * socialNetworksResult rebuilds the whole list, connectedAppResult replaces a single row, and
 * connectEvent and revokeEvent start the matching connector. Connector outcomes come back through
 * connectionResult() and are passed to onConnectionResult, and every activity result is forwarded
 * to both connectors. All observers and the adapter are set up before loadBrireNo starts loading.
 */
package com.valrebex.create.presentation.settings.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.util.viewBinding
import com.facebook.FacebookOperationCanceledException
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.SIGN_IN_CANCELLED
import com.google.android.gms.common.api.ApiException
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.FragmentSettingsConnectedAccountsBinding
import brireno.ui.ConnectedAppState
import brireno.ui.SocialAccountsAdapter
import brireno.ui.SocialNetworkAdapterItem
import extensions.showToast
import app.facebook.FacebookConnector
import com.beldarex.domain.util.onFailure
import com.beldarex.domain.util.onProgress
import com.beldarex.domain.util.onSuccess
import network.errors.NetworkUnavailableError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.account.ConnectedAccountsViewModel
import app.account.SettingsMainViewModel
import googlesignin.YouTubeConnector

class SettingsConnectedAccountsFragment : BaseFragment() {

    companion object {
        /**
         * Builds one adapter row. A non-null app means the account is connected, so the row gets
         * the disconnect label in the error color; a null app gets the connect label in the accent
         * color. Any type other than YOUTUBE or FACEBOOK returns null, which callers drop with
         * mapNotNull or a null check. For example, FACEBOOK with no app and isLoading true gives
         * the Facebook icon and texts, the connect label, the accent color and the loading flag.
         */
        internal fun createConnectedAppItem(
            fragment: SettingsConnectedAccountsFragment,
            type: ConnectedAppType,
            app: ConnectedApp? = null,
            isLoading : Boolean = false
        ) = run {
            val (actionMessage, color) = if (app != null) {
                fragment.getString(R.string.settings_disconnect_account) to R.color.color_error
            } else {
                fragment.getString(R.string.settings_connect_account) to R.color.color_accent
            }

            when (type) {
                ConnectedAppType.YOUTUBE -> {
                    SocialNetworkAdapterItem(
                        type,
                        R.drawable.ic_youtube,
                        fragment.getString(R.string.youtube),
                        fragment.getString(R.string.settings_connected_accounts_yt_desc),
                        actionMessage,
                        color,
                        isLoading
                    )
                }
                ConnectedAppType.FACEBOOK -> {
                    SocialNetworkAdapterItem(
                        type,
                        R.drawable.ic_facebook,
                        fragment.getString(R.string.facebook),
                        fragment.getString(R.string.settings_connected_accounts_fb_desc),
                        actionMessage,
                        color,
                        isLoading
                    )
                }
                else -> null
            }
        }
    }

    val binding by viewBinding(FragmentSettingsConnectedAccountsBinding::bind)

    override fun getLayoutId() = R.layout.fragment_settings_connected_accounts

    /**
     * Obtained with Koin's sharedViewModel, so it is the activity-scoped instance; this fragment
     * only writes its title.
     */
    private val settingsViewModel by sharedViewModel<SettingsMainViewModel>()

    /**
     * Scoped to this fragment, unlike settingsViewModel.
     */
    internal val connectedAccountsViewModel by viewModel<ConnectedAccountsViewModel>()
    private val youTubeConnector by inject<YouTubeConnector>()
    private val facebookConnector by inject<FacebookConnector>()

    /**
     * Lazy so the click handler can take this fragment; the adapter is the only copy of the row
     * list.
     */
    internal val socialAccountsAdapter by lazy {
        SocialAccountsAdapter(
            ConnectedAppTypeClickHandler(this)
        )
    }

    /**
     * Both connectors receive every result; this fragment does no filtering by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookConnector.handleActivityResult(requestCode, resultCode, data)
        youTubeConnector.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsViewModel.titleResource.value = R.string.settings_social_title

        with(connectedAccountsViewModel) {
            // Each emission pairs an app type with the Result for that one app.
            connectedAppResult.observe(viewLifecycleOwner) { (type, result) ->
                result.onProgress {
                    // During progress the row is marked with setConnected(type, true); on failure
                    // it is reset with false.
                    socialAccountsAdapter.setConnected(type, true)
                }
                // Only a Connected state yields an app; any other state gives null, so the row
                // falls back to the connect label.
                result.onSuccess { connectedAppState ->
                    val connectedApp =
                        (connectedAppState as? ConnectedAppState.Connected)?.connectedApp
                    val connectedAppItem = createConnectedAppItem(this@SettingsConnectedAccountsFragment, type, connectedApp)
                    // Rows are replaced by type. With rows [YOUTUBE, FACEBOOK] and a Connected
                    // FACEBOOK result, only the FACEBOOK row becomes the disconnect row. An
                    // unsupported type gives a null item and leaves the list unchanged.
                    socialAccountsAdapter.items = socialAccountsAdapter.items.map {
                        if (connectedAppItem != null && connectedAppItem.type == it.type) {
                            connectedAppItem
                        } else {
                            it
                        }
                    }
                    // The list is reassigned as a whole, so the full data set is refreshed.
                    socialAccountsAdapter.notifyDataSetChanged()
                }
                result.onFailure { throwable: Throwable ->
                    socialAccountsAdapter.setConnected(type, false)
                    // The message is chosen before the cancellation check. Only
                    // NetworkUnavailableError gets the no-connection text; everything else gets
                    // the unknown-error text.
                    val message = getString(
                        when (throwable) {
                            is NetworkUnavailableError -> R.string.pts_error_no_connection
                            else -> R.string.pts_error_unknown
                        }
                    )
                    // Since && binds tighter than ||, this is true for a Google ApiException with
                    // SIGN_IN_CANCELLED or for any Facebook cancellation. The user backing out
                    // then shows no toast.
                    val isUserCancellation = {
                        throwable is ApiException && throwable.status.statusCode == SIGN_IN_CANCELLED ||
                            throwable is FacebookOperationCanceledException
                    }
                    if (!isUserCancellation()) {
                        showToast(message)
                    }
                }
            }

            // Drives the whole list: progress, the final list, or an error screen.
            socialNetworksResult.observe(viewLifecycleOwner) { result ->
                result.onProgress {
                    binding.run {
                        socialNetworksView.visible()
                        destinationsErrorView.root.gone()
                    }
                    // While loading, one placeholder row per type in connectedAppTypes is shown,
                    // with no app and the loading flag set; unsupported types are dropped.
                    socialAccountsAdapter.items = connectedAccountsViewModel.connectedAppTypes.mapNotNull {
                        createConnectedAppItem(this@SettingsConnectedAccountsFragment, it, null, true)
                    }
                    socialAccountsAdapter.notifyDataSetChanged()
                }
                // Each network entry destructures into a type and a possibly null app, which
                // decides the connect or disconnect label.
                result.onSuccess { networks ->
                    socialAccountsAdapter.items = networks.mapNotNull { (type, app) ->
                        createConnectedAppItem(this@SettingsConnectedAccountsFragment, type, app)
                    }
                    socialAccountsAdapter.notifyDataSetChanged()
                }
                // A network error replaces the list with the error view. Other errors keep the
                // list and show a toast unless the user cancelled.
                result.onFailure { throwable ->
                    if (throwable is NetworkUnavailableError) {
                        binding.run {
                            socialNetworksView.gone()
                            destinationsErrorView.root.visible()
                            destinationsErrorView.destinationsErrorViewTitle.text = getString(R.string.pts_error_no_connection)
                            destinationsErrorView.destinationsErrorViewImageView.setImageResource(R.drawable.ic_network_error)
                        }
                    } else {
                        val isUserCancellation =
                            throwable is ApiException && throwable.status.statusCode == SIGN_IN_CANCELLED ||
                                throwable is FacebookOperationCanceledException
                        if (!isUserCancellation) {
                            val title = getString(R.string.pts_error_unknown)
                            showToast(title)
                        }
                    }
                }
            }

            // Starts the sign-in flow for the tapped type with this fragment as host; other types
            // are ignored.
            connectEvent.observe(viewLifecycleOwner) { type ->
                when (type) {
                    ConnectedAppType.FACEBOOK -> facebookConnector.connect(this@SettingsConnectedAccountsFragment, null)
                    ConnectedAppType.YOUTUBE -> youTubeConnector.connect(this@SettingsConnectedAccountsFragment, null)
                    else -> Unit
                }
            }

            // Revoking is delegated to revokeAccess with the emitted type.
            revokeEvent.observe(viewLifecycleOwner, ::revokeAccess)
        }

        // Each connector's results are tagged with its fixed type, so the view model knows which
        // account they belong to.
        youTubeConnector.connectionResult().observe(viewLifecycleOwner) { result: Result<String> ->
            connectedAccountsViewModel.onConnectionResult(ConnectedAppType.YOUTUBE, result)
        }
        facebookConnector.connectionResult().observe(viewLifecycleOwner) { result: Result<String> ->
            connectedAccountsViewModel.onConnectionResult(ConnectedAppType.FACEBOOK, result)
        }

        // The adapter is attached before loadBrireNo so the first progress emission has a
        // list to fill.
        binding.socialNetworksRecycleView.run {
            // The recycler's own size is treated as fixed, so changes to its contents do not
            // trigger a new layout pass for it.
            setHasFixedSize(true)
            adapter = socialAccountsAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }

        // Called last, so every observer and the adapter already exist when the first results
        // arrive.
        connectedAccountsViewModel.loadBrireNo()
    }

    /**
     * Unlike connect, which is given this fragment, revoking is given the host activity, so it
     * must run while the fragment is attached; other types do nothing.
     */
    private fun revokeAccess(type: ConnectedAppType) {
        when (type) {
            ConnectedAppType.FACEBOOK -> facebookConnector.revokeAccess(requireActivity())
            ConnectedAppType.YOUTUBE -> youTubeConnector.revokeAccess(requireActivity())
            else -> Unit
        }
    }
}
