/*
 * Shows a fullscreen dialog that lists media sources from BadFootageViewModel and passes remove
 * and dismiss results to the fragment that opened it. The companion's show stores the footage data
 * and title in the dialog's arguments. It attaches the dialog to the caller's child fragment
 * manager, so the caller becomes parentFragment and must implement BadFootageActionListener. On
 * view creation the list and its elevation listener are set up first. Then LiveData observers and
 * view bindings are wired, and finally initModel receives the footage data read from the
 * arguments.
 */
package com.beldarex.presentation.creation.badfootage.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldarex.presentation.R
import com.beldarex.presentation.creation.badfootage.adapter.BadFootageMediaSourceAdapter
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.beldarex.presentation.creation.badfootage.viewmodel.BadFootageViewModel
import com.beldarex.presentation.databinding.FragmentBadFootageBinding
import com.beldarex.presentation.ui.base.view.FullscreenDialogVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.bindCheckedBidirectionally
import com.beldarex.presentation.ui.base.view.bindText
import com.beldarex.presentation.ui.base.view.bindVisibility
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadFootageDialogFragment : FullscreenDialogVMFragment() {

    override val layoutId = R.layout.fragment_bad_footage

    override val viewModel: BadFootageViewModel by viewModel()
    /**
     * Built lazily on first use in setupView; selecting an item only notifies the view model, and
     * the list contents arrive later through mediaSourceItems.
     */
    private val mediaSourceAdapter: BadFootageMediaSourceAdapter by lazy {
        BadFootageMediaSourceAdapter { viewModel.onMediaItemSelected() }
    }

    private val binding by viewBinding { FragmentBadFootageBinding.bind(it) }
    override val toolbar
        get() = binding.toolbar

    /**
     * Looked up on each access rather than cached; it is null when the parent does not implement
     * the listener, and then the ?. calls below do nothing.
     */
    private val badFootageActionListener
        get() = (parentFragment as? BadFootageActionListener)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        binding.recyclerViewMediaSource.apply {
            adapter = mediaSourceAdapter
            // Elevate the controls only while the list is not scrolled to its last item
            viewTreeObserver.addOnGlobalLayoutListener {
                val rvLayoutManager = layoutManager as LinearLayoutManager
                val lastVisiblePosition = rvLayoutManager.findLastCompletelyVisibleItemPosition()
                // With 5 items the threshold is 4: a last fully visible position of 4 gives
                // elevation 0, and 3 gives the dimension value. With an empty adapter the
                // threshold is -1, so a position of -1 (none fully visible) also gives 0.
                binding.controlContainer.elevation =
                    if (lastVisiblePosition >= mediaSourceAdapter.itemCount - 1) 0F else context.resources.getDimension(
                        R.dimen.bad_footage_control_elevation
                    )
            }
        }
    }

    private fun setupViewModel() {
        with(viewModel) {
            mediaSourceItems.observe(this@BadFootageDialogFragment) {
                mediaSourceAdapter.setItems(it)
            }

            dismiss.observe(this@BadFootageDialogFragment) {
                dismiss()
            }

            bindText(buttonText, binding.buttonRemoveScenes)
            bindText(descriptionText, binding.textViewDescription)
            bindVisibility(reportVisibility, binding.containerSendReport)
            bindCheckedBidirectionally(reportChecked, binding.checkboxSendReport)

            badFootageRemoved.observe(this@BadFootageDialogFragment, ::onBadFootageRemoved)
            badFootageDismissed.observe(this@BadFootageDialogFragment, ::onBadFootageDismissed)

            binding.buttonRemoveScenes.setOnClickListener(
                SafeClickListener { onRemoveScenesPressed() }
            )

            initModel(getBadFootageData())
        }
    }

    /**
     * The pair carries the removed footage data first and a flag second; both are forwarded
     * unchanged to the listener.
     */
    private fun onBadFootageRemoved(data: Pair<BadFootageData, Boolean>) {
        badFootageActionListener?.onBadFootageRemove(data.first, data.second)
    }

    /**
     * The dismiss callback always fires first; the CTA callback follows only when the dismissal
     * came from the CTA button.
     */
    private fun onBadFootageDismissed(fromCtaButton: Boolean) {
        badFootageActionListener?.apply {
            onBadFootageDismiss()
            if (fromCtaButton) {
                onBadFootageCtaClick()
            }
        }
    }

    /**
     * Relies on the arguments set in newInstance: requireArguments throws when none are set, and
     * the cast fails when the key is absent.
     */
    private fun getBadFootageData(): BadFootageData = requireArguments().get(KEY_BAD_FOOTAGE_DATA) as BadFootageData


    companion object {

        private const val KEY_BAD_FOOTAGE_DATA = "KEY_BAD_FOOTAGE_DATA"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Using the caller's childFragmentManager is what makes the caller this dialog's
         * parentFragment for badFootageActionListener.
         */
        fun show(
            title: String,
            badFootageData: BadFootageData,
            callingFragment: Fragment
        ) = newInstance(
            title = title,
            badFootageData = badFootageData,
            callingFragment = callingFragment
        ).show(callingFragment.childFragmentManager, "BadFootageDialogFragment")

        /**
         * Checks the listener contract before any dialog exists, throwing IllegalArgumentException
         * so a caller that does not implement it fails at show time rather than losing callbacks
         * later.
         */
        private fun newInstance(
            title: String,
            badFootageData: BadFootageData,
            callingFragment: Fragment
        ): DialogFragment =
            (callingFragment as? BadFootageActionListener)?.let {
                BadFootageDialogFragment().apply {
                    arguments = bundleOf(
                        KEY_BAD_FOOTAGE_DATA to badFootageData,
                        EXTRA_TITLE to title
                    )
                }
            } ?: throw IllegalArgumentException("Fragment must implement BadFootageActionListener")
    }
}
