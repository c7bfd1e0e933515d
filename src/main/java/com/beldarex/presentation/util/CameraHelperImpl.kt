/*
 * Runs the capture flow. requestCameraAction launches photo capture directly; for any other asset
 * type it shows an anchored popup listing every Action, and the chosen item launches that capture.
 * Each launch sends an analytics event and puts a delegate-created temporary file into
 * EXTRA_OUTPUT. It then starts the intent from the anchor's fragment if one is found, otherwise
 * from an Activity context. onActivityResult claims both request codes; on success it has the
 * delegate add the file to the media store and passes the resulting path to the completion.
 */
package com.beldarex.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListPopupWindow

import androidx.fragment.app.Fragment

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.findFragmentOrNull
import com.beldarex.presentation.ui.base.view.showDialog
import com.beldarex.presentation.ui.base.view.startForResultSafe

@Suppress("TooManyFunctions")
internal class CameraHelperImpl(
    private val configuration: CameraHelper.Configuration,
    private val analyticsTracker: AnalyticsTracker,
    private val delegate: MediaStoringDelegate = MediaStoringDelegate.create()
) : CameraHelper, CameraPermissionDelegate by delegate, CameraSavedStateDelegate by delegate {

    override val shouldUseCamera: Boolean
        get() = configuration.shouldUseCamera

    /**
     * Set while the popup is shown and cleared by its dismiss listener; the item listener reads
     * the anchor from it.
     */
    private var popupWindow: ListPopupWindow? = null

    /**
     * The position maps straight to Action.values() because showPopup fills the adapter in that
     * same order; for example, position 1 is TAKE_VIDEO.
     */
    private val listener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        proceedCameraAction(
            context = parent.context,
            anchorView = popupWindow?.anchorView,
            action = CameraHelper.Action.values()[position]
        )
        // Dismissed only after the anchor has been read, because dismissal clears popupWindow and
        // the anchor with it.
        popupWindow?.dismiss()
    }

    override fun requestCameraAction(
        context: Context,
        anchorView: View,
        assetType: AssetStorageRepo.AssetType
    ) {
        if (assetType == AssetStorageRepo.AssetType.PHOTO) {
            proceedCameraAction(
                context = context,
                anchorView = anchorView,
                action = CameraHelper.Action.TAKE_PHOTO
            )
        } else {
            showPopup(context, anchorView)
        }
    }

    override fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        completion: (String) -> Unit
    ): Boolean {
        // Both codes count as handled even on cancel or failure, so the caller gets true either
        // way; only RESULT_OK stores the file.
        if (requestCode == CameraHelper.Action.TAKE_PHOTO.requestCode || requestCode == CameraHelper.Action.TAKE_VIDEO.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // If the delegate yields a null path, the completion is never called.
                delegate.addFileToMediaStore(context) { path -> path?.let(completion) }
            }

            return true
        }

        return false
    }

    private fun showPopup(context: Context, anchorView: View) {
        popupWindow = ListPopupWindow(context).apply {
            val adapter = ArrayAdapter<String>(context, R.layout.item_single_line).apply {
                val items = CameraHelper.Action.values()
                    .map { context.getString(it.stringRes) }

                addAll(items)
            }
            // Measured before show, so the popup is as wide as its widest label.
            setContentWidth(adapter.measureContentWidth())

            setOnDismissListener { popupWindow = null }
            setOnItemClickListener(listener)
            setAnchorView(anchorView)
            setAdapter(adapter)
            // Modal, so a touch outside dismisses the popup instead of reaching the views beneath
            // it.
            isModal = true
            show()
        }
    }

    // Width of the widest item, so the popup fits its content
    private fun ArrayAdapter<*>.measureContentWidth(): Int {
        // A throwaway parent lets getView inflate items with layout params without attaching them
        // anywhere.
        val mMeasureParent = FrameLayout(context)
        var itemView: View? = null
        var maxWidth = 0
        var viewType = 0

        // UNSPECIFIED lets each item report its natural size without being limited by the screen.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // A view is reused across positions of the same type and dropped when the type changes, so
        // getView never receives a convertView with the wrong layout.
        repeat(count) {
            val positionType = getItemViewType(it)
            if (positionType != viewType) {
                itemView = null
                viewType = positionType
            }

            itemView = getView(it, itemView, mMeasureParent)
            itemView?.measure(widthMeasureSpec, heightMeasureSpec)

            val itemWidth = itemView!!.measuredWidth
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth
            }
        }

        return maxWidth
    }

    private fun proceedCameraAction(
        context: Context,
        anchorView: View?,
        action: CameraHelper.Action
    ) {
        // The fragment route is preferred so that the fragment receives the result. With no
        // fragment and a non-Activity context nothing is launched, though the analytics event is
        // still sent.
        val fragment = anchorView?.findFragmentOrNull()
        sendCameraOpenAnalyticsEvent()
        when {
            fragment != null -> startAction(fragment, action)
            context is Activity -> startAction(context, action)
        }
    }

    private fun sendCameraOpenAnalyticsEvent() {
        analyticsTracker.sendEvent(
            "click_to_open_camera",
            mapOf("location" to "media_screen"),
            AnalyticsEventVersions.V_2
        )
    }

    private fun showGeneralError(context: Context) {
        context.showDialog(configuration.generalErrorTitleRes)
    }

    /**
     * If no app can handle the intent, a general error dialog is shown instead.
     */
    private fun startAction(activity: Activity, action: CameraHelper.Action) {
        activity.startForResultSafe(
            intent = createIntent(action, activity),
            requestCode = action.requestCode,
            onActivityMissing = { showGeneralError(activity) }
        )
    }

    private fun startAction(fragment: Fragment, action: CameraHelper.Action) {
        val context = fragment.requireContext()
        fragment.startForResultSafe(
            intent = createIntent(action, context),
            requestCode = action.requestCode,
            onActivityMissing = { showGeneralError(context) }
        )
    }

    private fun createIntent(action: CameraHelper.Action, context: Context): Intent {
        val intent = when (action) {
            CameraHelper.Action.TAKE_PHOTO -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            CameraHelper.Action.TAKE_VIDEO -> Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        }

        // The temporary file comes from the delegate, which later adds it to the media store once
        // the result arrives.
        return intent.putExtra(MediaStore.EXTRA_OUTPUT, delegate.createTemporaryFile(context, action, configuration))
    }
}
