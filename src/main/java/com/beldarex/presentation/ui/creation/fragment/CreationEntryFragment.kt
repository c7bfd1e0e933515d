/*
 * Starts the creation flow. It reads a navigation config, connects the activity-shared
 * CreationViewModel's LiveData to navigation, and prepares a background worker. When the view is
 * created, it registers its observers. An error signal opens an error dialog, and any answer from
 * that dialog ends the task. startFirstScreen builds a gallery config from the shared media, and
 * startCreationFlow moves on to the gallery whenever a gallery config is emitted. On a fresh
 * start, it also resets the draft and gets a vsid.
 */
package com.beldarex.presentation.ui.creation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.extensions.observeDialogResult
import com.beldarex.presentation.ui.base.view.BaseFragment
import com.beldarex.presentation.ui.creation.CreationFlowErrorDialog
import com.beldarex.presentation.ui.creation.config.CreationEntryConfig
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.util.CoreWorkerManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class CreationEntryFragment : BaseFragment() {

    private val args: CreationEntryFragmentArgs by navArgs()

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and shared
     * with the other fragments there.
     */
    internal val creationViewModel: CreationViewModel by sharedViewModel()
    val sharedMediaIdList: List<LocalGallerySharedItem>
        get() = config.sharedMediaIdList
    val vsid: String?
        get() = config.vsid
    private val config: CreationEntryConfig
        get() = args.config

    private val coreWorkerManager: CoreWorkerManager by inject()

    private fun initViewModel(isRestored: Boolean) {
        with(creationViewModel) {
            this@CreationEntryFragment.observeDialogResult<Boolean>(
                CreationFlowErrorDialog::class.java,
                R.id.entryFragment
            ) {
                // A non-null result, whether true or false, closes the activity and removes its
                // task. A null result does nothing.
                it?.run {
                    requireActivity().finishAndRemoveTask()
                }
            }

            showErrorDialog.observe(viewLifecycleOwner) { show ->
                if (show) {
                    val action = CreationEntryFragmentDirections.actionEntryNavToErrorDialog()
                    navigate(action)
                }
            }

            startFirstScreen.observe(viewLifecycleOwner) { provideGalleryConfig(sharedMediaIdList) }

            startCreationFlow.observe(viewLifecycleOwner) {
                // This observer is registered only after startCreationFlow emits, so gallery
                // navigation waits for the flow to start.
                galleryConfig.observe(viewLifecycleOwner) { galleryConfig ->
                    val action =
                        CreationEntryFragmentDirections.actionEntryNavToGallery(galleryConfig)
                    navigate(action)
                }

                // Restored views skip this block, so the view model keeps its existing draft title
                // and vsid.
                if (!isRestored) {
                    draftTitle = String()
                    // A vsid from the config is copied into the view model and used directly.
                    // Without one, retrieveVsid() fetches it.
                    this@CreationEntryFragment.vsid?.let { vsid ->
                        this.vsid = vsid
                        provideGalleryConfig()
                    } ?: retrieveVsid()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_creation_entry, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved state means the fragment is being recreated, not started fresh.
        initViewModel(savedInstanceState != null)
        coreWorkerManager.prepareCreationFlowWorker()
    }
}
