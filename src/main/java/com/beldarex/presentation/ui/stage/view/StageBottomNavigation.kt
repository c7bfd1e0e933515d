/*
 * A horizontally scrolling bottom bar of stage action tabs. After inflation it looks up its tab
 * views, hides the style tab and attaches a scroll listener that tells the registered
 * StageBottomScrollListener whether scrolling stopped at the right end. Every measure pass sizes
 * each child of the tab container so that five and a half tabs span the bar's width.
 * setStageBottomTabsActions and the controller methods touch lateinit views, so they must run only
 * after onFinishInflate. The controller methods enable or disable the three sticker tabs and show
 * check marks on the music and style tabs.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.presentation.R

internal class StageBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), StageBottomNavigationActionViewController {

    private lateinit var buttonsContainer: ViewGroup
    private lateinit var musicActionView: StageBottomNavigationTabItemView
    private lateinit var styleActionView: StageBottomNavigationTabItemView
    private lateinit var stickerView: View
    private lateinit var stickerTextView: View
    private lateinit var stickerPhotoView: View
    /**
     * Starts at the dimension resource value. resizeTabsByWidth compares against it so children
     * are only touched when the computed width differs.
     */
    private var stageBottomItemWidth = context.resources.getDimensionPixelOffset(R.dimen.stage_bottom_tab_v_all_width)

    /**
     * Stays null until setStageBottomScrollListener is called, and scroll callbacks before that
     * are dropped by the safe call.
     */
    private var listener: StageBottomScrollListener? = null

    /**
     * If the scroll container is already laid out with no layout pending, its measured widths are
     * valid and the listener is attached at once. Otherwise attachment waits for the next layout
     * change. maxScrollX is captured once at attachment. For example, content 1200 px wide in a
     * 1000 px view gives 200, so stopping at scrollX 198 leaves a gap of 2, which is below 3 and
     * reports true.
     */
    private fun handleScrollNavigation() {
        val scrollContainer = findViewById<View>(R.id.stage_bottom_navigation_scroll_container)
        if (ViewCompat.isLaidOut(scrollContainer) && !scrollContainer.isLayoutRequested) {
            // The cast throws ClassCastException if the container is not a
            // ListenableHorizontalScrollView.
            val scrollView = scrollContainer as ListenableHorizontalScrollView
            val maxScrollX = scrollView.getChildAt(0).measuredWidth - scrollView.measuredWidth
            scrollView.setScrollListener(object : ListenableHorizontalScrollView.ScrollListener {
                override fun onScrollFinished(scrollX: Int) {
                    // Positions within a few pixels of the end count as scrolled to the end
                    val stravingRight = maxScrollX - scrollX < 3
                    listener?.onScrollFinished(stravingRight)
                }
            })
        } else {
            scrollContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Removing itself makes this run once, so only the first layout sets the
                    // listener and its maxScrollX.
                    view.removeOnLayoutChangeListener(this)
                    val scrollView = view as ListenableHorizontalScrollView
                    val maxScrollX = scrollView.getChildAt(0).measuredWidth - scrollView.measuredWidth
                    scrollView.setScrollListener(object : ListenableHorizontalScrollView.ScrollListener {
                        override fun onScrollFinished(scrollX: Int) {
                            // Positions within a few pixels of the end count as scrolled to the end
                            val stravingRight = maxScrollX - scrollX < 3
                            listener?.onScrollFinished(stravingRight)
                        }
                    })
                }
            })
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        buttonsContainer = findViewById(R.id.stage_bottom_navigation_tab_container)
        musicActionView = findViewById(R.id.stage_bottom_navigation_music)
        styleActionView = findViewById(R.id.stage_bottom_navigation_style)
        stickerView = findViewById(R.id.stage_bottom_navigation_sticker)
        stickerTextView = findViewById(R.id.stage_bottom_navigation_text)
        stickerPhotoView = findViewById(R.id.stage_bottom_navigation_photos)
        // Must follow the lookups above, because it reads the scroll container from the inflated
        // hierarchy.
        handleScrollNavigation()
        // The style tab starts hidden until setStyleActionVisible(true) is called.
        styleActionView.visibility = View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        resizeTabsByWidth(measuredWidth)
    }

    /**
     * For example, a width of 1100 px minus a 55 px padding gives 1045 / 5.5 = 190 px per tab. A
     * half-visible sixth tab is left at the edge.
     */
    private fun resizeTabsByWidth(width: Int) {
        // Five and a half tabs fit into the visible width
        val singleItemWidth = (width - resources.getDimensionPixelOffset(R.dimen.stage_bottom_tab_padding)) / 5.5
        // toInt truncates, so 189.8 becomes 189.
        val newWidth = singleItemWidth.toInt()
        if (newWidth != stageBottomItemWidth) {
            for (index in 0 until buttonsContainer.childCount) {
                // Children without layout params are skipped by the safe calls.
                buttonsContainer.getChildAt(index)?.layoutParams?.width = newWidth
            }
            // Calling this inside onMeasure schedules another pass. The inequality check above
            // stops the loop once the width is stable.
            requestLayout()
            stageBottomItemWidth = newWidth
        }
    }

    fun setStageBottomScrollListener(listener: StageBottomScrollListener) {
        this.listener = listener
    }

    /**
     * Each call replaces the click listeners set by any earlier call.
     */
    fun setStageBottomTabsActions(actions: StageBottomTabsActions) {
        findViewById<View>(R.id.stage_bottom_navigation_format).setOnClickListener { actions.openAspectRatio() }
        findViewById<View>(R.id.stage_bottom_navigation_palette).setOnClickListener { actions.showPalette() }
        findViewById<View>(R.id.stage_bottom_navigation_brand).setOnClickListener { actions.addBrand() }
        stickerPhotoView.setOnClickListener { actions.addPhotoSticker() }
        stickerView.setOnClickListener { actions.addSticker() }
        stickerTextView.setOnClickListener { actions.addTextSticker() }
        styleActionView.setOnClickListener { actions.addStyle() }
        musicActionView.setOnClickListener { actions.addMusic() }
    }

    fun setStyleActionVisible(isVisible: Boolean) {
        styleActionView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateStickerItemsNavigationState(isEnabled: Boolean) {
        stickerView.isEnabled = isEnabled
        stickerTextView.isEnabled = isEnabled
        stickerPhotoView.isEnabled = isEnabled
    }

    /**
     * A check mark shows when the storyboard's sound or theme differs from the defaults captured
     * in tabDefaults.
     */
    override fun updateViewState(storyboard: StoryboardModel, tabDefaults: StageBottomNavigationTabsDefaults) {
        musicActionView.isChecked(tabDefaults.isSoundCustom(storyboard))
        styleActionView.isChecked(tabDefaults.isStyleCustom(storyboard))
    }
}
