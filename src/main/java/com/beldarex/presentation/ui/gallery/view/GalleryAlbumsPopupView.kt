/*
 * Header view that inflates a configurable layout and, when clicked, drops a popup list of album
 * folders below itself. The caller supplies the folder adapter with setAdapter and the inflation
 * parent with setRootView. Each full data change the adapter reports rebuilds the popup's content
 * and height, so the popup has no content until onChanged fires after both have been set. While
 * progress is true, which is the default, clicks are ignored and a progress indicator takes the
 * arrow's place. hide updates the header text and closes the popup, and detaching unregisters the
 * observer and closes the popup too.
 */
package com.beldarex.presentation.ui.gallery.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R

class GalleryAlbumsPopupView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val layoutInflater by lazy { LayoutInflater.from(context) }
    private val popup: PopupWindow by lazy { PopupWindow() }
    private var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private var rootView: ViewGroup? = null
    private val folderSwitcherArrowView: View?
    private val folderProgressBarView: View?
    val folderSwitcherText: TextView?

    val cameraCaptureImage: ImageView?
    val avatarIv: ImageView?

    init {
        // Default layout, replaced when the XML sets the layout attribute.
        var viewGalleryAlbumsPopup = R.layout.view_gallery_albums_popup

        var styledAttributes: TypedArray? = null
        val style = R.styleable.GalleryAlbumsPopupView
        if (attrs != null) {
            styledAttributes = context.obtainStyledAttributes(
                attrs,
                style, 0, 0
            )
            viewGalleryAlbumsPopup = styledAttributes.getResourceId(
                R.styleable.GalleryAlbumsPopupView_layout, viewGalleryAlbumsPopup
            )
            styledAttributes.recycle()
        }

        layoutInflater.inflate(viewGalleryAlbumsPopup, this, true)

        // Every lookup may return null, so a custom layout can leave out any of these views; later
        // uses go through safe calls.
        avatarIv = findViewById(R.id.avatar_iv)
        cameraCaptureImage = findViewById(R.id.camera_capture_image)
        folderSwitcherArrowView = findViewById(R.id.folder_switcher_arrow)
        folderProgressBarView = findViewById(R.id.folder_progress_bar)
        folderSwitcherText = findViewById(R.id.folder_switcher_text)

        // A click anywhere on the header opens the list, unless progress is on.
        setOnClickListener { onHeaderClick(it) }
    }

    private fun onHeaderClick(view: View) {
        if (!progress) {
            show()
        }
    }

    /**
     * Rotates the arrow back; runs through the popup's dismiss listener.
     */
    private fun arrowDown() {
        folderSwitcherArrowView?.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.rotate_animation_backward)
        )
    }

    /**
     * Rotates the arrow forward as the list opens.
     */
    private fun arrowUp() {
        folderSwitcherArrowView?.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.rotate_animation_forward)
        )
    }

    /**
     * Reconfigures the single shared popup with a new list view, and silently does nothing until
     * both rootView and adapter are set. For example, with a 50 px item height and a 300 px
     * standard height, 3 folders give 150 px, while 10 folders would need 500 px and are capped at
     * 300 px.
     */
    private fun createPopupWindow(foldersCount: Int) {
        val rootView = rootView ?: return
        val adapter = adapter ?: return

        val blockHeight = resources.getDimension(R.dimen.item_gallery_folder_height).toInt()
        val standardHeight = resources.getDimension(R.dimen.folder_popup_window_height).toInt()
        val requiredHeight = foldersCount * blockHeight

        // The root supplies layout params only; attachToRoot is false, so the inflated view
        // belongs to the popup alone.
        val popupView = layoutInflater.inflate(R.layout.popup_windows_layout, rootView, false)
        val folderListRecyclerView: RecyclerView = popupView.findViewById(R.id.folder_list)
        folderListRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        popup.apply {
            contentView = popupView
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // The list grows with the folder count but never beyond the standard popup height
            height = if (standardHeight <= requiredHeight) standardHeight else requiredHeight
            // Being focusable and outside-touchable lets a tap outside the popup or the back key
            // close it, which fires the dismiss listener and arrowDown.
            isFocusable = true
            isOutsideTouchable = true
            elevation = 10.0f
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setOnDismissListener { arrowDown() }
        }
    }

    private fun showList() {
        arrowUp()
        // Anchored directly below this header view.
        popup.showAsDropDown(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the adapter from calling into a detached view; the adapter reference itself is
        // kept.
        adapterObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        popup.dismiss()
    }

    /**
     * Only the observer from the latest call is stored, and only that one is unregistered on
     * detach.
     */
    fun <T : RecyclerView.Adapter<out RecyclerView.ViewHolder>> setAdapter(adapter: T) {
        this.adapter = adapter

        // Only onChanged is overridden, so range notifications such as item inserts do not rebuild
        // the popup.
        val emptyAdapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                createPopupWindow(adapter.itemCount)
            }
        }
        adapter.registerAdapterDataObserver(emptyAdapterObserver)
        this.adapterObserver = emptyAdapterObserver
    }

    fun setRootView(root: ViewGroup) {
        rootView = root
    }

    /**
     * A null or empty album name falls back to the all-photos label.
     */
    fun hide(currentAlbumName: String?) {
        folderSwitcherText?.text =
            if (currentAlbumName.isNullOrEmpty()) {
                resources.getString(R.string.core_all_photos)
            } else {
                currentAlbumName
            }

        popup.dismiss()
    }

    fun show() {
        // Keeps a repeated click from showing an already open popup again and replaying the arrow
        // animation.
        if (popup.isShowing) return

        showList()
    }

    /**
     * Starts true, so clicks are ignored until a caller sets it to false. The setter is not run at
     * construction, so initial visibility comes from the layout.
     */
    var progress = true
        set(value) {
            folderProgressBarView?.visibility = if (value) VISIBLE else GONE
            folderSwitcherArrowView?.visibility = if (value) GONE else VISIBLE
            field = value
        }
}
