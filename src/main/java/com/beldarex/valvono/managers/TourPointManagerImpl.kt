/*
 * Shows tours as PopupWindows placed beside an anchor area. show stops for tours that storage
 * marks as disabled, reporting AlreadyShownTourError, and for tours whose anchor areas are
 * invalid. Otherwise it hands the tour to a new TourNavigatorImpl, which calls back into
 * buildAndShowPopup for each step. popupWindow holds the current popup, and each new popup
 * dismisses the previous one first. Placement measures the content view unconstrained and derives
 * x and y offsets from the tour point's location, which showAtLocation applies with that
 * location's gravity.
 */
package com.beldarex.valvono.managers

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.beldarex.valvono.dpToPixel
import com.beldarex.valvono.model.ContentViewRelativeLocation.CENTER_BOTTOM
import com.beldarex.valvono.model.ContentViewRelativeLocation.CENTER_TOP
import com.beldarex.valvono.model.ContentViewRelativeLocation.END_BOTTOM
import com.beldarex.valvono.model.ContentViewRelativeLocation.END_TOP
import com.beldarex.valvono.model.ContentViewRelativeLocation.LEFT
import com.beldarex.valvono.model.ContentViewRelativeLocation.RIGHT
import com.beldarex.valvono.model.ContentViewRelativeLocation.START_BOTTOM
import com.beldarex.valvono.model.ContentViewRelativeLocation.START_TOP
import com.beldarex.valvono.model.PopupParams
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.storage.TourPointStorage
import com.beldarex.valvono.view.TourPointViewFactory
import logging.AppLogger

class TourPointManagerImpl(
    private val context: Context,
    private val storage: TourPointStorage
) : TourPointManager {

    /**
     * Passed to each navigator when show runs, so a later setListener does not reach a tour
     * already started.
     */
    private var listener: TourPointListener? = null

    private var popupWindow: PopupWindow? = null

    /**
     * Centred locations subtract half the measured width from the anchor's centre: anchor x 100,
     * width 60 and popup width 200 give 100 + 30 - 100 = 30. Start and end locations use a fixed
     * 18 dp offset. LEFT ends the popup at the anchor's left edge, and RIGHT starts it at the
     * right edge.
     */
    private fun calculatePopupX(tourPoint: Tour.Point, contentPopupView: View): Int {
        return when (tourPoint.location) {
            CENTER_BOTTOM,
            CENTER_TOP -> {
                tourPoint.anchorArea.x + tourPoint.anchorArea.width / 2 - contentPopupView.measuredWidth / 2
            }
            START_BOTTOM,
            END_BOTTOM,
            START_TOP,
            END_TOP -> 18.dpToPixel()
            LEFT -> tourPoint.anchorArea.x - contentPopupView.measuredWidth
            RIGHT -> tourPoint.anchorArea.x + tourPoint.anchorArea.width
        }
    }

    /**
     * Bottom locations start below the anchor, and top locations end at its top edge, with END_TOP
     * raised another 18 dp. LEFT and RIGHT centre vertically: anchor y 400, height 40 and popup
     * height 100 give 400 + 20 - 50 = 370.
     */
    private fun calculatePopupY(tourPoint: Tour.Point, contentPopupView: View): Int {
        return when (tourPoint.location) {
            CENTER_BOTTOM,
            START_BOTTOM,
            END_BOTTOM -> tourPoint.anchorArea.y + tourPoint.anchorArea.height
            CENTER_TOP,
            START_TOP -> tourPoint.anchorArea.y - contentPopupView.measuredHeight
            END_TOP -> tourPoint.anchorArea.y - contentPopupView.measuredHeight - 18.dpToPixel()
            LEFT,
            RIGHT -> {
                tourPoint.anchorArea.y + tourPoint.anchorArea.height / 2 - contentPopupView.measuredHeight / 2
            }
        }
    }

    private fun calculatePopupPositionFor(
        tourPoint: Tour.Point,
        contentPopupView: View
    ): Pair<Int, Int> {
        // UNSPECIFIED specs give the content's natural size, which the offset calculations read
        // from measuredWidth and measuredHeight before any popup exists.
        contentPopupView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return calculatePopupX(tourPoint, contentPopupView) to calculatePopupY(
            tourPoint,
            contentPopupView
        )
    }

    /**
     * Every step's anchor area must be valid; an empty step list passes.
     */
    private fun isTourValid(tour: Tour): Boolean {
        return when (tour) {
            is Tour.Point -> tour.anchorArea.isValid()
            is Tour.StepPoints -> tour.steps.all { it.anchorArea.isValid() }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPopupFor(
        tokenWindowView: View,
        contentPopupView: View,
        tourPoint: Tour.Point,
        popupParams: PopupParams,
        onTouchOutside: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        // Positions depend on finished layout, so the popup is shown at once only when the view is
        // laid out and no new layout is pending.
        if (tokenWindowView.isLaidOut && !tokenWindowView.isLayoutRequested) {
            // Closes the previous step's popup, which triggers that popup's onDismiss callback.
            dismiss()
            PopupWindow(contentPopupView, WRAP_CONTENT, WRAP_CONTENT).apply {
                isOutsideTouchable = popupParams.isOutsideTouchable
                isFocusable = popupParams.isFocusable
                setAnimationStyle(popupParams.animationStyle)
                setOnDismissListener { onDismiss?.invoke() }
                // Only observes touches: one outside the popup bounds triggers onTouchOutside, and
                // returning false leaves the event to the popup's normal handling.
                setTouchInterceptor(View.OnTouchListener { v, event ->
                    val isOutsideX = event.x < 0 || event.x > v.width
                    val isOutsideY = event.y < 0 || event.y > v.height
                    if (isOutsideX || isOutsideY) {
                        onTouchOutside?.invoke()
                    }
                    return@OnTouchListener false
                })
                popupWindow = this
                val (x, y) = calculatePopupPositionFor(tourPoint, contentPopupView)
                showAtLocation(
                    tokenWindowView,
                    tourPoint.location.gravity,
                    x,
                    y
                )
            }
        } else
            // Anchor view is not laid out yet: show the popup after its next layout pass.
            tokenWindowView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the popup is shown only once, on the first layout change.
                    view.removeOnLayoutChangeListener(this)
                    dismiss()
                    PopupWindow(contentPopupView, WRAP_CONTENT, WRAP_CONTENT).apply {
                        isOutsideTouchable = popupParams.isOutsideTouchable
                        isFocusable = popupParams.isFocusable
                        setAnimationStyle(popupParams.animationStyle)
                        setOnDismissListener { onDismiss?.invoke() }
                        setTouchInterceptor(View.OnTouchListener { v, event ->
                            val isOutsideX = event.x < 0 || event.x > v.width
                            val isOutsideY = event.y < 0 || event.y > v.height
                            if (isOutsideX || isOutsideY) {
                                onTouchOutside?.invoke()
                            }
                            return@OnTouchListener false
                        })

                        popupWindow = this
                        val (x, y) = calculatePopupPositionFor(tourPoint, contentPopupView)
                        showAtLocation(
                            view,
                            tourPoint.location.gravity,
                            x,
                            y
                        )
                    }
                }
            })
    }

    /**
     * Returns true and reports AlreadyShownTourError when storage marks the tour as disabled,
     * which navigateNext does after the last step.
     */
    private fun wasTourFinished(id: String): Boolean {
        val enabled = storage.isTourPointEnabled(id)
        if (!enabled) {
            listener?.onError(TourPointError.AlreadyShownTourError(id))
            return true
        }
        return false
    }

    /**
     * Called by TourNavigatorImpl for each step; onTouchOutside and onDismiss feed the navigator's
     * popup state.
     */
    internal fun buildAndShowPopup(
        tourPoint: Tour.Point,
        tokenWindowView: View,
        contentPopupView: View,
        popupParams: PopupParams,
        onTouchOutside: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        showPopupFor(
            tokenWindowView,
            contentPopupView,
            tourPoint,
            popupParams,
            onTouchOutside,
            onDismiss
        )
    }

    /**
     * Does nothing when no popup is shown. TourNavigatorImpl calls it when a tour runs out of
     * steps or the content view ends the tour.
     */
    override fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun setListener(listener: TourPointListener?) {
        this.listener = listener
    }

    override fun show(
        tokenWindowView: View,
        tour: Tour,
        factory: TourPointViewFactory,
        popupParams: PopupParams
    ) {
        if (wasTourFinished(tour.tourId)) return
        if (!isTourValid(tour)) {
            AppLogger.log("show tourPoint is not ready")
            return
        }
        // A new navigator is built for each call and is not stored here; the result of startTour
        // is ignored.
        TourNavigatorImpl(tour, this, storage, factory, tokenWindowView, popupParams, listener).startTour()
    }
}
