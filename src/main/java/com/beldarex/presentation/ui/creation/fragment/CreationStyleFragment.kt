/*
 * Connects the shared style-picking screen to a creation flow held in a shared CreationViewModel.
 * The view model's brand and the navigation config passed in as arguments feed the base screen,
 * and the chosen style is written back into that view model and saved. What happens next depends
 * on the view model's navigationFlow. In the STYLE flow the fragment asks for a gallery config and
 * navigates to the gallery once one arrives, and back presses open the leave dialog. In any other
 * flow it goes straight to music. Error and leave dialogs report back through results observed on
 * the style destination.
 */
package com.beldarex.presentation.ui.creation.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.beldarex.domain.creation.CreationNavigationFlow
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.DialogBackNavigationState
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.extensions.observeDialogResult
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.brand.colors.BrandColorsUIModel
import com.beldarex.presentation.ui.creation.CreationFlowErrorDialog
import com.beldarex.presentation.ui.creation.navigateIfNeeded
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.ui.dialog.LeaveProjectDialog
import com.beldarex.presentation.ui.music.MusicConfig
import com.beldarex.presentation.ui.style.StylesConfig
import com.beldarex.presentation.ui.style.view.StyleFragment
import com.beldarex.presentation.ui.style.viewmodel.StyleSelectResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CreationStyleFragment :
    StyleFragment() {

    override val toolbarTitle: Int = R.string.core_creation_style_title

    private val creationViewModel: CreationViewModel by sharedViewModel()
    private val featureToggle: FeatureToggle by inject()
    private val args: CreationStyleFragmentArgs by navArgs()

    override fun onBrandUpdated(brand: BrandInfoModel) {
        // The brand is forwarded unchanged; the constant 1 is passed as given.
        creationViewModel.updateBrand(brand, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styles load before the view model observers are attached.
        loadStyles()
        initCreationViewModel()
    }

    private fun addBackEntryObservers() {
        // Any non-null result from either dialog counts as confirmation; a null result is ignored.
        observeDialogResult<Boolean>(
            CreationFlowErrorDialog::class.java,
            R.id.styleFragment
        ) { state ->
            if (state != null) requireActivity().finishAndRemoveTask()
        }
        observeDialogResult<DialogBackNavigationState>(
            LeaveProjectDialog::class.java,
            R.id.styleFragment
        ) { state ->
            if (state != null) onLeave()
        }
    }

    private fun initCreationViewModel() =
        creationViewModel.apply {
            addBackEntryObservers()
            showErrorDialog.observe(viewLifecycleOwner) { showErrorDialog ->
                if (showErrorDialog) {
                    navigate(CreationStyleFragmentDirections.actionStyleToErrorDialog())
                }
            }
            // The back handler and the gallery observer are only set up when the flow value is
            // STYLE.
            navigationFlow.observe(viewLifecycleOwner) { flow ->
                when (flow) {
                    CreationNavigationFlow.STYLE -> {
                        // This fires after provideGalleryConfig in onFinish supplies a config.
                        galleryConfig.observe(viewLifecycleOwner) { config ->
                            navigate(CreationStyleFragmentDirections.actionStyleToGallery(config))
                        }
                        onBackPressedHandler()
                    }
                    else -> Unit
                }
            }

            // Rendering is reached through navigateIfNeeded when the view model finalizes the
            // flow.
            finalizeCreationFlow.bind { data ->
                navigateIfNeeded(data, R.id.action_nav_style_to_rendering)
            }
        }

    /**
     * This is null until the view model holds a brand value.
     */
    override val brand: BrandInfoModel?
        get() = creationViewModel.brand.value

    override val config: StylesConfig
        get() = args.config

    override fun onCancel() {
        requireActivity().onBackPressed()
    }

    internal fun onBackPressedHandler() = onBackPressed {
        navigate(CreationStyleFragmentDirections.actionStyleToLeaveDialog(creationViewModel.vsid))
    }

    private fun onLeave() {
        // Pending media uploads are cancelled before the task is removed.
        creationViewModel.cancelUploadMedia()
        requireActivity().finishAndRemoveTask()
    }

    override fun onFinish(result: StyleSelectResult) {
        // A null styleId throws here, before any view model field changes.
        val styleId = result.styleId!!
        val colors: BrandColorsUIModel? = result.colors

        with(creationViewModel) {
            this.styleId = styleId
            styleName = result.styleName.orEmpty()
            // A null colors model leaves all three colors null; "#1A2B3C" is stored as "1A2B3C".
            primaryColor = colors?.primary?.removeHash()
            secondaryColor = colors?.secondary?.removeHash()
            defaultColor = colors?.default?.removeHash()
            fontName = result.fontId
            // The model is saved before either navigation path runs.
            saveCreationModel()
            viewModel.logClickNextOnCreationFlow(vsid)
            if (navigationFlow.value == CreationNavigationFlow.STYLE) {
                provideGalleryConfig()
            } else {
                navigate(
                    CreationStyleFragmentDirections.actionNavToMusic(
                        MusicConfig(styleId = styleId)
                    )
                )
            }
        }
    }

    /**
     * Removes every '#' in the string, not only a leading one, so "#A#B" becomes "AB".
     */
    private fun String.removeHash() = replace("#", "")
}
