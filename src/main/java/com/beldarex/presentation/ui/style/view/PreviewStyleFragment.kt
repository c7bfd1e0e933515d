/*
 * Shows a dialog that previews a style with a thumbnail, an optional video player, a title and an
 * accept button, then reports the user's choice to a listener. The style comes either as a
 * parcelable argument, used directly, or as an id string that the view model loads; the observed
 * style then reaches initViews, and a null style closes the dialog. The listener is resolved from
 * the arguments as either the host context or the parent fragment. The player follows the dialog
 * lifecycle: it starts on resume, stops on pause and is released on dismiss.
 */
package com.beldarex.presentation.ui.style.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentStylePreviewBinding
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.style.PreviewStyleUiModel
import com.beldarex.presentation.ui.style.StylePreviewInteraction
import com.beldarex.presentation.ui.style.StylePreviewScope
import com.beldarex.presentation.ui.style.toStylePreview
import com.beldarex.presentation.ui.style.view.PreviewStyleFragment.Companion.ListenerOwner
import com.beldarex.presentation.ui.style.viewmodel.PreviewStyleViewModel
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel
import com.beldarex.presentation.util.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreviewStyleFragment : DialogFragment(), StylePreviewScope {

    private val viewModel by viewModel<PreviewStyleViewModel>()
    private val stylePreviewInteraction by inject<StylePreviewInteraction>()
    private val imageLoader by inject<ImageLoader>()
    private val binding by viewBinding(FragmentStylePreviewBinding::bind)
    /**
     * Resolved again on every access rather than cached, so it always reflects the current parent
     * fragment or context; the cast fails if that host does not implement PreviewStyleListener.
     */
    private val listener get() = when (owner) { ListenerOwner.CONTEXT -> context; ListenerOwner.FRAGMENT -> parentFragment } as PreviewStyleListener
    /**
     * The enum is stored with putSerializable by bundleOf, because enums are Serializable, so it
     * is read back the same way.
     */
    private val owner get() = requireArguments().getSerializable(KEY_LISTENER_OWNER) as ListenerOwner
    private val argumentId get() = requireArguments().getString(KEY_ID)
    private val style get() = requireArguments().getParcelable<PreviewStyleUiModel>(KEY_STYLE)
    /**
     * Set in initViews and read in onActivityResult to report a purchased style; it stays null if
     * no style was ever shown, and then nothing is reported.
     */
    private var selectedStyleId: Int? = null

    interface PreviewStyleListener {
        fun onStyleSelected(id: Int, refreshStyle: Boolean = false)
    }

    /**
     * Registered before any style is known, so a style that is loaded by id still arrives at
     * initViews through the style observer.
     */
    private fun bindToViewModel() {
        viewModel.run {
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                binding.contentContainer.visible(!isLoading)
                binding.progressBar.visible(isLoading)
            }
            thumbVisibility.observe(viewLifecycleOwner) { isVisible ->
                binding.styleThumb.visible(isVisible)
            }
            style.observe(viewLifecycleOwner) { styleUiModel -> styleUiModel?.let(::initViews) ?: dismiss() }
        }
    }

    /**
     * The title joins zalsaRia.title with the style's own title; paid styles get buttonText2 on
     * the upgrade background, and free styles get buttonText1 on the create background.
     */
    private fun bindToViewModel(previewStyle: PreviewStyleUiModel) {
        viewModel.run {
            zalsaRia.observe(viewLifecycleOwner) { zalsaRia ->
                binding.styleTitle.text = getString(R.string.core_style_preview_title, zalsaRia.title, previewStyle.title)
                if (previewStyle.pay) initUpgradeButton(zalsaRia.buttonText2)
                else initCreateButton(zalsaRia.buttonText1)
            }
        }
    }

    private fun initListeners(style: PreviewStyleUiModel) {
        binding.run {
            acceptButton.setOnClickListener { onAcceptButtonClicked(style) }
            dismissButton.setOnClickListener { onDismissButtonClicked(style) }
        }
    }

    /**
     * For a paid style, dismissing reports NO_STYLE (-1), so the listener learns that nothing was
     * chosen. For a free style, the dismiss button still selects the style, exactly as accept
     * does.
     */
    private fun onDismissButtonClicked(style: PreviewStyleUiModel) {
        if (style.pay) {
            listener.onStyleSelected(NO_STYLE)
            dismiss()
        } else {
            onStyleSelected(style.id)
        }
    }

    /**
     * A paid style is handed to the interaction together with this fragment; whether it was bought
     * is checked later in onActivityResult.
     */
    private fun onAcceptButtonClicked(style: PreviewStyleUiModel) {
        if (style.pay) stylePreviewInteraction.onUpgradeButtonClicked(this, style)
        else onStyleSelected(style.id)
    }

    private fun onStyleSelected(styleId: Int) {
        listener.onStyleSelected(styleId)
        dismiss()
    }

    private fun getStyleById(id: Int) = viewModel.getStyleById(id)

    private fun initViews(style: PreviewStyleUiModel) {
        selectedStyleId = style.id
        binding.labelTitle.text = style.label
        // When the interaction asks for the label to always show, it shows whenever the label is
        // non-empty; otherwise it shows only for paid styles.
        binding.labelTitle.visible(if (stylePreviewInteraction.shouldAlwaysShowStylePackageLabel) style.label.isNotEmpty() else style.pay)
        imageLoader.load(binding.styleThumb, style.thumb.orEmpty(), placeholder = R.drawable.core_placeholder, transformation = ImageLoaderTransformation.CENTER_CROP)
        binding.playerView.requestFocus()
        // A player is attached only when there is a non-empty video; otherwise playerView keeps no
        // player.
        if (!style.video.isNullOrEmpty()) binding.playerView.player = viewModel.initPlayer(style.video)

        // Requested before its observer is bound in bindToViewModel(style), which then renders the
        // title and the button.
        viewModel.getZalsaRia()
        initListeners(style)
        bindToViewModel(style)
    }

    private fun initCreateButton(value: String?) {
        binding.acceptButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_style_preview_create_button)
        binding.acceptButton.text = value
    }

    private fun initUpgradeButton(value: String?) {
        binding.acceptButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_style_preview_upgrade_button)
        binding.acceptButton.text = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A purchase re-reports the shown style with refreshStyle = true before the dialog closes.
        if (stylePreviewInteraction.onStylePurchased(requestCode, resultCode, data)) {
            selectedStyleId?.let { listener.onStyleSelected(it, true) }
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CoreTheme_Dialog_PreviewStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_style_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindToViewModel()
        // A parcelable style takes priority over the id. The id string goes through toInt, so a
        // non-numeric id throws NumberFormatException. With neither argument present, the dialog
        // closes.
        when {
            style != null -> initViews(checkNotNull(style))
            argumentId != null -> getStyleById(checkNotNull(argumentId).toInt())
            else -> dismiss()
        }
    }

    /**
     * The player is released here, so it cannot outlive the dialog; onPause only stops it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.playerRelease()
    }

    override fun onPause() {
        super.onPause()
        viewModel.playerStopPlay()
    }

    override fun onResume() {
        super.onResume()
        viewModel.playerStartPlay()
    }

    companion object {
        private const val NO_STYLE = -1
        private const val KEY_LISTENER_OWNER = "KEY_LISTENER_OWNER"
        private const val KEY_ID = "KEY_ID"
        private const val KEY_STYLE = "KEY_STYLE"

        enum class ListenerOwner { CONTEXT, FRAGMENT }

        /**
         * The StyleUiModel is converted with toStylePreview, so the style read back from the
         * arguments is a PreviewStyleUiModel. The dialog is shown with the tag "PurchaseDialog".
         */
        private fun show(owner: ListenerOwner, fragmentManager: FragmentManager, id: String?, styleUiModel: StyleUiModel?) {
            PreviewStyleFragment().apply {
                arguments = bundleOf(
                    KEY_LISTENER_OWNER to owner,
                    KEY_ID to id,
                    KEY_STYLE to styleUiModel?.toStylePreview(),
                )
            }.show(fragmentManager, "PurchaseDialog")
        }

        /**
         * The dialog is shown through the fragment's childFragmentManager, which makes that
         * fragment its parentFragment, matching ListenerOwner.FRAGMENT. A fragment that does not
         * implement the listener is rejected with IllegalArgumentException.
         */
        fun show(fragment: Fragment, id: String? = null, styleUiModel: StyleUiModel? = null) {
            if (fragment is PreviewStyleListener)
                show(ListenerOwner.FRAGMENT, fragment.childFragmentManager, id, styleUiModel)
            else
                throw IllegalArgumentException("$fragment should implement PurchaseDialogListener")
        }
    }
}
