/*
 * Shows a debug screen for choosing an API server and renders the view model's LiveData into the
 * bound views: the current URL, the list of URLs, the user's name and the loading state. The
 * server type from the fragment arguments is passed to the view model as a constructor parameter.
 * A logout event restarts the app's launch activity in a cleared task and then ends the process.
 * Pressing back calls the view model's signOutUser, and once loading turns false the fragment
 * leaves through back().
 */
package com.valrebex.create.presentation.debug.servers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.base.fragment.ViewBindingFragment
import app.ui.binding.FragmentDialogServerConfigBinding
import app.extractor.requireValue
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import servers.DebugApiServerFragmentArgs
import app.lanrimex.DebugServerViewModel
import app.lanrimex.DialogActionListener
import app.lanrimex.ServerUrlAdapter

class DebugApiServerFragment : ViewBindingFragment<ViewBinding>() {

    /**
     * Lazy, so the arguments are read only on first use, when the fragment is attached; a missing
     * or malformed bundle fails there.
     */
    private val serverType: ServerType by lazy {
        DebugApiServerFragmentArgs.fromBundle(requireArguments()).serverType
    }

    /**
     * Koin passes serverType to the view model's constructor, so the first access to the view
     * model also forces serverType.
     */
    internal val viewModel: DebugServerViewModel by viewModel {
        parametersOf(serverType)
    }

    private val deviceIdProvider: DeviceIdProvider by inject()

    /**
     * Built once for each fragment instance and kept across view recreations; it is reattached to
     * the new RecyclerView each time in onViewCreated.
     */
    private val adapter by lazy {
        ServerUrlAdapter(CurrentUrlChangedReference(viewModel))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentDialogServerConfigBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because createBinding always inflates FragmentDialogServerConfigBinding,
        // even though the declared type is ViewBinding.
        val binding = binding as FragmentDialogServerConfigBinding

        viewModel.serverUrl.observe(viewLifecycleOwner) {
            binding.serverTextView.text = it
            // Both observers rebuild the list from the current values of both LiveData, so the
            // selected row matches whichever one changed last.
            updateServerList(it, viewModel.serverUrls.requireValue())
        }
        viewModel.serverUrls.observe(viewLifecycleOwner) {
            // If serverUrl has no value yet, currentUrl is null and no item is marked as selected.
            updateServerList(viewModel.serverUrl.value, it)
        }
        viewModel.magistoUser.observe(viewLifecycleOwner) {
            binding.emailTextView.text = it.username
        }

        viewModel.logoutEvent.observe(viewLifecycleOwner) {
            val context = requireContext()
            // Throws IllegalStateException with the message below when the package has no launch
            // intent.
            val intent = checkNotNull(
                context.packageManager
                    .getLaunchIntentForPackage(context.packageName)?.apply {
                        // The two flags start the launch activity as the root of a fresh task and
                        // remove every existing activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    },
            ) {
                "Unable to determine default activity for ${context.packageName}"
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.finish()
            }
            // Ends the process after the restart is requested, so the relaunched activity starts
            // in a new process.
            Runtime.getRuntime().exit(0)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.logoutProgressContainer.visible(it)
            // The fragment leaves only when loading becomes false; while it is true, the progress
            // container stays visible.
            if (!it) {
                back()
            }
        }
        binding.deviceIdTextView.apply {
            text = deviceIdProvider.provideDeviceId()
        }
        binding.recyclerView.adapter = adapter

        binding.addServerButton.setOnClickListener(DialogActionListener(this, 0))

        // Replaces the default back behaviour; the fragment leaves only after the sign-out flow
        // sets loading back to false.
        onBackPressed {
            viewModel.signOutUser(this)
        }
    }

    companion object {

        /**
         * Updates the current url adapter to have selected the [currentUrl] from the list of
         * [urls].
         */
        private fun DebugApiServerFragment.updateServerList(
            currentUrl: String?,
            urls: Collection<String>,
        ) {
            // For example, urls [a, b] with currentUrl b give the items (a, false) and (b, true).
            adapter.items = urls.map { ServerUrlAdapter.ServerUrlItem(it, it == currentUrl) }
        }
    }
}
