/*
 * Supplies gallery tabs with shared behaviour: a GalleryViewModel obtained through Koin's
 * sharedViewModel holds the selection, so item clicks and selection checks go straight to it. It
 * is built with the single-selection flag and container type read from the fragment arguments.
 * Once the view exists, each emission of the model's loadDataAction calls the subclass's loadData,
 * and each resume sends a screen event to the model. A pull-to-refresh gesture is used only to
 * reveal the parent's app bar.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.creation.fragment.AppBarInteraction
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel
import com.beldarex.presentation.util.ScrollDataEventListener
import com.beldarex.presentation.util.ScrollInScreenAnalyticsSender
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

abstract class BaseGalleryFragment: BaseVMFragment() {

    open val analyticsLocationName = "media_screen"
    abstract val analyticsTabName: String
    abstract val analyticsEventName: String
    private var previewDeleteEnabled = false

    internal val scrollInScreenAnalyticsSender by inject<ScrollInScreenAnalyticsSender>()
    /**
     * Built on first use; each scroll event is forwarded together with the vsid read from the
     * arguments at send time.
     */
    val scrollEventListener: ScrollDataEventListener by lazy { ScrollDataEventListener { eventData ->
        scrollInScreenAnalyticsSender.sendEvent(this, eventData, vsid)
    } }

    /**
     * Resolved lazily on first access, and its parameters call requireArguments, so it must not be
     * touched before arguments are set.
     */
    val galleryVM by sharedViewModel<GalleryViewModel> { parametersOf(isSingleMode, analyticsContainerType) }
    abstract fun loadData()
    open fun isPreviewDeleteEnabled() = previewDeleteEnabled

    fun initSwipeToRefreshListener(swipeRefreshLayout: SwipeRefreshLayout) {
        val screenHeightRegardlessFullscreen = requireActivity().resources.displayMetrics.heightPixels
        swipeRefreshLayout.isEnabled = true
        // Sets the spinner's end position to a full display height above the top, keeping it out
        // of view during the pull.
        swipeRefreshLayout.setProgressViewEndTarget(false, -screenHeightRegardlessFullscreen)
        // a pull only reveals the app bar, then the gesture is switched off again
        swipeRefreshLayout.setOnRefreshListener {
            (parentFragment as? AppBarInteraction)?.showAppBarLayout()

            swipeRefreshLayout.apply {
                // After one pull the gesture stays off until initSwipeToRefreshListener runs
                // again; clearing isRefreshing stops the spinner.
                isEnabled = false
                isRefreshing = false
            }
        }
    }

    fun isSelected(asset: AssetUiModel): Boolean {
        return galleryVM.isAssetSelected(asset)
    }

    fun itemClicked(asset: AssetUiModel) {
        galleryVM.toggle(asset)
    }

    fun previewClicked(asset: AssetUiModel) {
        openPreviewFragment(asset)
    }

    private fun openPreviewFragment(asset: AssetUiModel) {
        GalleryPreviewFragment.show(
            this,
            asset,
            isPreviewDeleteEnabled(),
        )
    }

    /**
     * The !! throws if the key is absent, and galleryVM creation reads this value.
     */
    val analyticsContainerType: String
        get() = requireArguments().getString("ANALYTICS_CONTAINER_TYPE")!!

    /**
     * An absent key gives null, which is passed as-is into the analytics map.
     */
    val vsid: String?
        get() = requireArguments().getString("VSID")


    override fun onResume() {
        super.onResume()
        galleryVM.logAnalytics(
            analyticsEventName,
            mapOf("tab" to analyticsTabName, "location" to analyticsLocationName, "flow" to analyticsContainerType, "vsid" to vsid)
        )
    }

    /**
     * getBoolean yields false when the key is absent, so multi-selection is the default.
     */
    val isSingleMode: Boolean
        get() = requireArguments().getBoolean("SINGLE_MODE_KEY")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       scrollEventListener.isFullDataLoaded = true //full data load by default

        // The observer is bound to the view lifecycle, so it is removed with the view and added
        // again in each onViewCreated.
        galleryVM
            .loadDataAction
            .observe(
            viewLifecycleOwner,
            Observer {
                loadData()
            }
        )
    }
}
