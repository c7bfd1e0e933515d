/*
 * Builds the row of bottom editing controls for the selected stage element and keeps each
 * control's icon, title, color line, size text and enabled state in step with the element's
 * events. prepareControlsList picks a fixed set of items from the element's composition type.
 * onBindViewHolder shows each item in one of three layouts: plain icon, icon with color line, or
 * dynamic text. handleEnabledState then applies the tint and routes clicks to onItemClick. Live
 * updates are subscribed only after the item view attaches, through the observe extension. The
 * observers are kept in eventListeners until the next prepareControlsList, because the events hold
 * them weakly. The top-level helpers hold the fill-range, background-title, align-icon and
 * scale-text rules that binding and item building share.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setVectorTint
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeInvisible
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.viewmodel.CompositionType
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.asSupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.canAddBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.didRemoveBackground
import com.beldarex.presentation.ui.stage.viewmodel.isSourceHashAvailable
import com.beldarex.presentation.ui.textstyle.view.TextStyleAlignView
import com.beldarex.presentation.util.views.findById
import kotlin.math.roundToInt
import logging.AppLogger

/**
 * True only for an ImageStickerStickerUIModel whose isFromGallery flag is set; any other sticker
 * type gives false. prepareImageStickerOptions uses it to decide whether to offer background
 * removal.
 */
internal val StickerUIModel.isImageStickerFromGallery
  get() = this is ImageStickerStickerUIModel && this.isFromGallery

/**
 * Fill stays enabled unless the inner media already fills the frame, and a removed background
 * enables it even then. Example: rect (0, 0, 1.0, 1.0) with the background intact gives false, and
 * the same rect after background removal gives true. Rect (0.1, 0, 0.8, 1.0) gives true. For the
 * range test, x = 0.004 with width 0.996 still counts as filling, while x = 0.006 does not.
 */
internal val ImageStickerUIModel.isFillEnabled
  get() = !this.innerMediaRect.isInFillRange() || this.didRemoveBackground

// True when the rect already covers (almost) the whole frame
internal fun Rect.isInFillRange() =
  x in 0.0..0.005 && y in 0.0..0.005 && width in 0.995..1.0 && height in 0.995..1.0

/**
 * Matches the nullable receiver against the listed types. A null receiver never matches, because
 * the listed types are non-null, and an empty list never matches either. The prepare methods use
 * it to choose which live observers a bind registers.
 */
internal fun StageBottomControlsType?.isValidTypeForBind(vararg type: StageBottomControlsType) =
  type.any { it == this }

/**
 * Picks the restore title only when the element can take background effects now and its background
 * has been removed. A null receiver, or any other combination, gives the remove title. It runs
 * both when items are built and from the composition-layers observer, so the title flips after
 * each change.
 */
internal fun SupportsBackgroundEffects?.removeRestoreBackgroundTitleRes() =
  if (this?.canAddBackgroundEffects == true && this.didRemoveBackground) {
    R.string.core_sticker_restore_background_title
  } else {
    R.string.core_sticker_remove_background_title
  }

/**
 * Passing null clears the tint, so the drawable shows its own colors. A color int becomes a
 * single-color state list that applies to every view state.
 */
internal fun ImageView.setTint(@ColorInt colorInt: Int?) {
  this.imageTintList = colorInt?.let { ColorStateList.valueOf(it) }
}

/**
 * Maps the stored align string to an icon by comparing it with the align view's values. Any other
 * string, including an unknown one, falls through to the right-align icon.
 */
internal fun String.toAlignIcon() = when {
  this == TextStyleAlignView.AlignType.LEFT.value -> R.drawable.ic_sticker_align_left
  this == TextStyleAlignView.AlignType.CENTER.value -> R.drawable.ic_sticker_align_center
  else -> R.drawable.ic_sticker_align_right
}

/**
 * Image sticker scale is a factor shown as a percent: 1.254f becomes 125.4 and rounds to "125".
 * NaN gives an empty string, because roundToInt throws on NaN.
 */
internal fun Float.toProperImageStickerScale(): String =
  if (this.isNaN()) "" else (this * 100).roundToInt().toString()

/**
 * Text sticker scale is shown as it is, without the factor of 100: 37.6 rounds to "38". NaN gives
 * an empty string, for the same roundToInt reason.
 */
internal fun Double.toProperTextStickerScale(): String =
  if (this.isNaN()) "" else this.roundToInt().toString()

/**
 * Double overload of the image sticker format, so Float and Double scale values render alike.
 * Example: 0.5 becomes "50".
 */
internal fun Double.toProperImageStickerScale(): String =
  if (this.isNaN()) "" else (this * 100).roundToInt().toString()

/**
 * onItemClick receives the item's type and its stickerId. The stickerId is null for items built
 * without one, such as add media, layout or replace.
 */
class StageBottomControlsAdapter(
    private val onItemClick: (StageBottomControlsType?, String?) -> Unit
) : RecyclerView.Adapter<StageBottomControlsAdapter.StageBottomControlsViewHolder>() {

    // Current control items in display order. prepareControlsList replaces them all and clearList
    // empties them. Observers change these items in place, so a later rebind shows the latest
    // icon, title, size text and disabled flag.
    private var items: MutableList<StageBottomControlsItem> = mutableListOf()

    /**
     * Events hold their listeners weakly, so the adapter keeps the listeners of its items until the
     * controls are built again.
     */
    private val eventListeners = mutableListOf<Event.Listener<*>>()

    // Wraps action in an Event.Listener, stores it in eventListeners and only then registers it,
    // so the listener always has a strong reference besides the event's weak one. Every
    // subscription in this adapter goes through this extension.
    private fun <T : Any> Event<T>.observe(action: (T) -> Unit) {
        val listener = object : Event.Listener<T> {
            override fun onChanged(value: T) {
                action(value)
            }
        }
        eventListeners.add(listener)
        registerListener(listener)
    }

    // Empties the row without touching eventListeners, so observers from the last build keep
    // running until prepareControlsList clears them.
    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Binds in two stages. First the prepare method for the item's view type sets visibility and
    // current values and schedules observers. Then the icon resource is applied, with its id also
    // stored in the view tag. The title and enabled state come last, so the tint and click
    // handling match the disabled flag the prepare step may have changed.
    override fun onBindViewHolder(holder: StageBottomControlsViewHolder, position: Int) {
        val controlItem = items[position]
        val sticker = controlItem.sticker
        when (controlItem.iconViewType) {
            ControlIconType.ICON -> {
                prepareIconItem(holder, sticker, controlItem)
                holder.icon.apply {
                    controlItem.icon?.let {
                        setImageResource(it)
                        tag = it
                    }
                }
            }
            ControlIconType.DYNAMIC_TEXT -> {
                prepareDynamicTextItem(holder, controlItem, sticker)
                holder.icon.apply {
                    controlItem.icon?.let {
                        setImageResource(it)
                        tag = it
                    }
                }
            }
            // Icon-with-color items draw their icon inside the color container, not on the plain
            // icon view, which prepareIconWithColorItem has hidden.
            ControlIconType.ICON_WITH_COLOR -> {
                prepareIconWithColorItem(holder, sticker, controlItem)
                holder.colorContainerIcon.apply {
                    controlItem.icon?.let {
                        setImageResource(it)
                        tag = it
                    }
                }
            }
        }
        // The title is read from the item on every bind, so a title changed by the background
        // observer survives recycling.
        holder.title.setText(controlItem.title)
        handleEnabledState(controlItem, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageBottomControlsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.stage_bottom_controls_item, parent, false)
        return StageBottomControlsViewHolder(view)
    }

    // Applies the disabled or enabled look and the click routing for one item. It runs at the end
    // of each bind and again from observers whenever they change the disabled flag or the sticker
    // state. Disabled icons get setVectorTint with the color_secondary_2 attribute and the title
    // the same color. Enabled icons lose any tint and the title uses color_secondary_6.
    internal fun handleEnabledState(
        controlItem: StageBottomControlsItem,
        holder: StageBottomControlsViewHolder
    ) {
        val disabledColor: Int
        if (controlItem.disabled) {
            disabledColor = R.attr.color_secondary_2
            when (controlItem.iconViewType) {
                ControlIconType.ICON -> holder.icon.setVectorTint(disabledColor)
                ControlIconType.ICON_WITH_COLOR -> {
                    holder.colorContainerIcon.setVectorTint(disabledColor)
                    // Both the icon and the color line are tinted while disabled. The enabled
                    // branch clears only the icon tint and leaves the line with the color set
                    // during prepare.
                    holder.colorContainerLine.setVectorTint(disabledColor)
                }
                else -> holder.icon.setVectorTint(disabledColor)
            }
            // Disabled items get a listener that does nothing, which replaces any listener left by
            // an earlier bind of this reused view.
            holder.itemView.setOnClickListener(SafeClickListener {
                // ignore clicks while disabled
            })
            // SPLIT is the exception: even while disabled it forwards clicks to onItemClick,
            // overwriting the no-op listener just set.
            if (controlItem.type == StageBottomControlsType.SPLIT) {
                holder.itemView.setOnClickListener(SafeClickListener {
                    onItemClick(controlItem.type, controlItem.stickerId)
                })
            }

        } else {
            disabledColor = R.attr.color_secondary_6
            when (controlItem.iconViewType) {
                // Setting the tint to null removes a disabled tint left on this view by an earlier
                // bind.
                ControlIconType.ICON -> holder.icon.imageTintList = null
                ControlIconType.ICON_WITH_COLOR -> holder.colorContainerIcon.imageTintList = null
                else -> holder.icon.imageTintList = null
            }
            holder.itemView.setOnClickListener(SafeClickListener {
                onItemClick(controlItem.type, controlItem.stickerId)
            })
        }
        // The title color is resolved from the theme attribute chosen in the branch above.
        holder.title.setTextColor(
            holder.title.context.themeColor(disabledColor)
        )
    }

    // Rebuilds the whole row for the given sticker. A null sticker, or a type not listed, gives
    // the empty-scene controls. Example: a TEXT_STYLE_ELEMENT sticker yields the ten text
    // controls, and null yields add media and split.
    fun prepareControlsList(
        sticker: StickerUIModel?,
        isARoll: Boolean,
        isBRoll: Boolean,
        eventSplitDisabled: Event<Boolean>?
    ) {
        // Drops the strong references to every observer from the previous build. The events hold
        // those observers only weakly, so the old items stop updating once the observers are
        // collected.
        eventListeners.clear()
        items.run {
            clear()
            // sticker?.type is null for a null sticker, which goes to the else branch, so the
            // non-null assertions below never meet a null sticker.
            val list = when (sticker?.type) {
                CompositionType.IMAGE_ELEMENT -> {
                    prepareImageAssetOptions(isARoll, isBRoll, eventSplitDisabled, sticker!!)
                }
                CompositionType.VIDEO_ELEMENT -> {
                    // The video branch passes the nullable sticker on. prepareVideoAssetOptions
                    // casts it to VideoStickerUIModel and throws for anything else.
                    prepareVideoAssetOptions(isARoll, isBRoll, eventSplitDisabled, sticker)
                }
                CompositionType.TEXT_STYLE_ELEMENT -> {
                    prepareTextStickerOptions(sticker!!)
                }
                CompositionType.IMAGE_STICKER_ELEMENT -> {
                    prepareImageStickerOptions(sticker!!)
                }
                else -> {
                    prepareEmptySceneOptions(isARoll, isBRoll, eventSplitDisabled)
                }
            }
            addAll(list)
            // A full refresh rebinds every visible holder, and that rebind is when the prepare
            // methods subscribe the new items' observers.
            notifyDataSetChanged()
        }
    }

    // Shows the plain icon layout and, for item types that change at runtime, subscribes to the
    // matching sticker event. Each subscription is wrapped in a lambda and deferred. A view not
    // laid out since its last attach or detach subscribes when it attaches to the window. A
    // laid-out view subscribes when its RecyclerView next attaches a child. Every observer in this
    // and the other prepare methods uses the same deferral.
    private fun prepareIconItem(
        holder: StageBottomControlsViewHolder,
        sticker: StickerUIModel?,
        controlItem: StageBottomControlsItem
    ) {
        holder.icon.makeVisible()
        holder.dynamicText.makeGone()
        holder.colorContainer.makeGone()
        if (controlItem.type.isValidTypeForBind(StageBottomControlsType.SPLIT
            )
        ) {
            // The split item follows the external event: each new value sets disabled and
            // reapplies the look. Items built without eventSplitDisabled get no observer and keep
            // their build-time state.
            controlItem.eventSplitDisabled?.let { splitDisabled ->
                val onSplitBind = {
                    splitDisabled.observe { disabled ->
                        controlItem.disabled = disabled ?: true
                        handleEnabledState(controlItem, holder)
                    }
                }
                // isLaidOut is true only if the view has been laid out since it last attached or
                // detached, for example a holder rebound while it is on screen. Such a view gets
                // no new attach event of its own, so the parent's next child attach is used
                // instead. If the parent is not a RecyclerView, the safe cast yields null and no
                // subscription is made for this bind.
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                // Fires for the first child attached, whichever child that is. It
                                // removes itself and its recycle guard before subscribing, so one
                                // bind subscribes at most once through this path.
                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onSplitBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        // The child-attach listener stays registered until it first fires or
                        // RecyclerView recycles this holder. The recycle callback compares holders
                        // by reference and then unregisters the matching listener.
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                // If the holder is recycled before any child attaches, the pending
                                // subscription for this bind is cancelled.
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        // The guard is stored on the child-attach listener after both exist, so
                        // that listener can remove the guard when it fires first.
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    // A view that is not laid out subscribes on attach. This listener is not
                    // removed, so each later attach of the view runs onSplitBind again.
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onSplitBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
            }
        }
        // The mute item's icon follows mutedChanged, and a false or null value shows the volume
        // icon. The new icon is also written into the item, so a rebind shows it. The item's
        // VOLUME_ON or VOLUME_OFF type stays as built.
        if (sticker is VideoStickerUIModel && controlItem.type.isValidTypeForBind(StageBottomControlsType.VOLUME_OFF,
                StageBottomControlsType.VOLUME_ON
            )
        ) {
            val onMutedBind = {
                sticker.mutedChanged.observe { muted ->
                    val icon = if (muted == true) R.drawable.ic_volume_off else R.drawable.ic_volume
                    controlItem.icon = icon
                    holder.icon.setImageResource(icon)
                }
            }
            // Same deferral as for split: a laid-out view waits for the next child attach in its
            // RecyclerView, and any other view waits for its own attach.
            if (holder.itemView.isLaidOut) {
                (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                    val onChildAttachStateChangeListener =
                        object : RecyclerView.OnChildAttachStateChangeListener {
                            var recyclerListener: RecyclerView.RecyclerListener? = null

                            override fun onChildViewAttachedToWindow(view: View) {
                                recyclerView.removeOnChildAttachStateChangeListener(this)
                                recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                onMutedBind()
                            }

                            override fun onChildViewDetachedFromWindow(view: View) { }
                        }
                    recyclerView.addOnChildAttachStateChangeListener(
                        onChildAttachStateChangeListener
                    )
                    val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                        if (holder == viewHolder) {
                            recyclerView.removeOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                        }
                    }
                    onChildAttachStateChangeListener.recyclerListener = recyclerListener
                    recyclerView.addRecyclerListener(recyclerListener)
                }
            } else {
                val onAttachStateChangedListener =
                    object : View.OnAttachStateChangeListener {
                        override fun onViewDetachedFromWindow(v: View?) {}

                        override fun onViewAttachedToWindow(v: View?) {
                            onMutedBind()
                        }
                    }
                holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
            }
        }
        // The align icon follows alignChanged. Null values are skipped, and an unrecognised align
        // string shows the right-align icon.
        if (sticker is TextStyleStickerUIModel && controlItem.type.isValidTypeForBind(StageBottomControlsType.TEXT_STICKER_ALIGNMENT
            )
        ) {
            val onAlignBind = {
                sticker.alignChanged.observe {
                    if(it != null) {
                        holder.icon.setImageResource(it.toAlignIcon())
                    }
                }
            }
            if (holder.itemView.isLaidOut) {
                (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                    val onChildAttachStateChangeListener =
                        object : RecyclerView.OnChildAttachStateChangeListener {
                            var recyclerListener: RecyclerView.RecyclerListener? = null

                            override fun onChildViewAttachedToWindow(view: View) {
                                recyclerView.removeOnChildAttachStateChangeListener(this)
                                recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                onAlignBind()
                            }

                            override fun onChildViewDetachedFromWindow(view: View) { }
                        }
                    recyclerView.addOnChildAttachStateChangeListener(
                        onChildAttachStateChangeListener
                    )
                    val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                        if (holder == viewHolder) {
                            recyclerView.removeOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                        }
                    }
                    onChildAttachStateChangeListener.recyclerListener = recyclerListener
                    recyclerView.addRecyclerListener(recyclerListener)
                }
            } else {
                val onAttachStateChangedListener =
                    object : View.OnAttachStateChangeListener {
                        override fun onViewDetachedFromWindow(v: View?) {}

                        override fun onViewAttachedToWindow(v: View?) {
                            onAlignBind()
                        }
                    }
                holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
            }
        }
        // Both background items depend on SupportsBackgroundEffects. For other stickers, the
        // remove/restore and effects items keep their build-time state.
        if (sticker is SupportsBackgroundEffects) {
            if (controlItem.type.isValidTypeForBind(StageBottomControlsType.REMOVE_RESTORE_BACKGROUND
                )
            ) {
                // On each composition-layers change the title switches between remove and restore,
                // the icon is reset, and disabled is recomputed from canAddBackgroundEffects
                // before the look is reapplied. Example: after the background is removed on a
                // sticker that still accepts effects, the title becomes the restore title and the
                // item stays enabled.
                val onRemoveBackgroundBind = {
                    sticker.onCompositionLayersChanged.observe {
                        controlItem.title = sticker.removeRestoreBackgroundTitleRes()
                        holder.title.setText(controlItem.title)
                        holder.icon.setImageResource(R.drawable.ic_remove_background)
                        controlItem.disabled = !sticker.canAddBackgroundEffects
                        handleEnabledState(controlItem, holder)
                    }
                }
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onRemoveBackgroundBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onRemoveBackgroundBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
            }
            if (controlItem.type.isValidTypeForBind(StageBottomControlsType.BACKGROUND_EFFECTS
                )
            ) {
                // The effects item tracks only whether effects can be added; its title and icon
                // never change.
                val onBackgroundEffectsChangedListener = {
                    sticker.onCompositionLayersChanged.observe {
                        controlItem.disabled = !sticker.canAddBackgroundEffects
                        handleEnabledState(controlItem, holder)
                    }
                }
                // Same deferral, written inside apply on the item view, so isLaidOut and parent
                // here refer to holder.itemView.
                holder.itemView.apply {
                    if (isLaidOut) {
                        (parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onBackgroundEffectsChangedListener()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) {}
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        holder.itemView.addOnAttachStateChangeListener(object :
                            View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onBackgroundEffectsChangedListener()
                            }
                        })
                    }
                }
            }
        }
    }

    // Shows the icon-with-color layout, tints the color line with the sticker's current color, and
    // then subscribes to the events that change that color or the item's enabled state. Text
    // stickers take the color by item type (font, highlight or fill). Image and video stickers use
    // their bgColor. Any other sticker leaves the line untouched.
    private fun prepareIconWithColorItem(
        holder: StageBottomControlsViewHolder,
        sticker: StickerUIModel?,
        controlItem: StageBottomControlsItem
    ) {
        holder.icon.makeGone()
        holder.dynamicText.makeGone()
        holder.colorContainer.makeVisible()
        when (sticker) {
            is TextStyleStickerUIModel -> {
                // fontColor may be null, which gives no tint, and any other text item type also
                // clears the tint. Fill combines bgColor with bgAlpha read as a percent; see
                // getTransparentColor.
                val color = when(controlItem.type) {
                    StageBottomControlsType.TEXT_STICKER_COLOR -> sticker.fontColor?.toColor()
                    StageBottomControlsType.TEXT_STICKER_HIGHLIGHT -> sticker.highlightColor.toColor()
                    StageBottomControlsType.TEXT_STICKER_FILL -> sticker.bgColor.toColor().getTransparentColor(sticker.bgAlpha)
                    else -> null
                }
                holder.colorContainerLine.setTint(color)
                if (controlItem.type.isValidTypeForBind(StageBottomControlsType.TEXT_STICKER_COLOR
                    )
                ) {

                    // Font color updates use the event's value, and a null value clears the tint.
                    val onFontColorBind = {
                        sticker.fontColorChanged.observe {
                            holder.colorContainerLine.setTint(it?.toColor())
                        }
                    }
                    // With no RecyclerView parent, this laid-out item gets no font-color updates
                    // for the current bind.
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onFontColorBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onFontColorBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                }
                if (controlItem.type.isValidTypeForBind(StageBottomControlsType.TEXT_STICKER_HIGHLIGHT
                    )
                ) {
                    // Highlight updates also use the event's value, with null clearing the tint.
                    val onHighlightBind = {
                        sticker.highlightColorChanged.observe {
                            holder.colorContainerLine.setTint(it?.toColor())
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onHighlightBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onHighlightBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                }
                if (controlItem.type.isValidTypeForBind(StageBottomControlsType.TEXT_STICKER_FILL
                    )
                ) {
                    // Fill reads bgColor and bgAlpha from the sticker rather than from the event
                    // value, so the same combined color results whichever of the two changed. A
                    // second subscription below does the same for bgAlphaChanged.
                    val onTextFillBind = {
                        sticker.bgColorChanged.observe {
                            holder.colorContainerLine.setTint(sticker.bgColor.toColor().getTransparentColor(sticker.bgAlpha)
                            )
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onTextFillBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onTextFillBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                    // Alpha changes recompute the fill color the same way. Example: an opaque
                    // bgColor with bgAlpha 40 tints the line at alpha (0.4 * 255).toInt() = 102.
                    val onFillAlphaBind = {
                        sticker.bgAlphaChanged.observe {
                            holder.colorContainerLine.setTint(sticker.bgColor.toColor().getTransparentColor(sticker.bgAlpha)
                            )
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onFillAlphaBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onFillAlphaBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                }
            }
            is ImageStickerUIModel -> {
                // If converting or applying bgColor throws, the exception is only logged at debug
                // level and the line keeps whatever tint it had.
                try {
                    holder.colorContainerLine.setTint(sticker.bgColor.toColor())
                } catch (ex: Exception) {
                    AppLogger.d("Unknown color")
                }
                // Only the fill item of an image element subscribes. Its line follows bgColor, and
                // its enabled state follows the crop and the composition layers.
                if (controlItem.type.isValidTypeForBind(StageBottomControlsType.FILL_MEDIA
                    )
                ) {
                    // Background color updates use the event value, and a null value clears the
                    // tint.
                    val onBgColorBind = {
                        sticker.bgColorChanged.observe {
                            holder.colorContainerLine.setTint(it?.toColor())
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onBgColorBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onBgColorBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                    // A crop change recomputes disabled from isFillEnabled. Moving the media to
                    // cover the frame therefore disables fill, unless the background was removed.
                    val onMediaCropBind = {
                        sticker.mediaCropChanged.observe {
                            controlItem.disabled = !sticker.isFillEnabled
                            handleEnabledState(controlItem, holder)
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onMediaCropBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onMediaCropBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                    // A composition-layer change reapplies the look with the current disabled flag
                    // and does not recompute that flag.
                    val onCompositionLayersBind = {
                        sticker.onCompositionLayersChanged.observe {
                            handleEnabledState(controlItem, holder)
                        }
                    }
                    holder.itemView.apply {
                        if (isLaidOut) {
                            (parent as? RecyclerView)?.also { recyclerView ->
                                val onChildAttachStateChangeListener =
                                    object : RecyclerView.OnChildAttachStateChangeListener {
                                        var recyclerListener: RecyclerView.RecyclerListener? = null

                                        override fun onChildViewAttachedToWindow(view: View) {
                                            recyclerView.removeOnChildAttachStateChangeListener(this)
                                            recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                            onCompositionLayersBind()
                                        }

                                        override fun onChildViewDetachedFromWindow(view: View) {}
                                    }
                                recyclerView.addOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                                val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                    if (holder == viewHolder) {
                                        recyclerView.removeOnChildAttachStateChangeListener(
                                            onChildAttachStateChangeListener
                                        )
                                    }
                                }
                                onChildAttachStateChangeListener.recyclerListener = recyclerListener
                                recyclerView.addRecyclerListener(recyclerListener)
                            }
                        } else {
                            holder.itemView.addOnAttachStateChangeListener(object :
                                View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onCompositionLayersBind()
                                }
                            })
                        }
                    }
                }
            }
            is VideoStickerUIModel -> {
                // The video branch mirrors the image branch for the line color, with the same
                // logging when conversion fails.
                try {
                    holder.colorContainerLine.setTint(sticker.bgColor.toColor())
                } catch (ex: Exception) {
                    AppLogger.d("Unknown color")
                }
                if (controlItem.type.isValidTypeForBind(StageBottomControlsType.FILL_MEDIA
                    )
                ) {
                    val onBgColorBind = {
                        sticker.bgColorChanged.observe {
                            holder.colorContainerLine.setTint(it?.toColor())
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onBgColorBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onBgColorBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                    // For video, a crop change only reapplies the look with the existing disabled
                    // flag. That flag was set at build time from innerMediaRect.
                    val onMediaCropBind = {
                        sticker.mediaCropChanged.observe {
                            handleEnabledState(controlItem, holder)
                        }
                    }
                    if (holder.itemView.isLaidOut) {
                        (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                            val onChildAttachStateChangeListener =
                                object : RecyclerView.OnChildAttachStateChangeListener {
                                    var recyclerListener: RecyclerView.RecyclerListener? = null

                                    override fun onChildViewAttachedToWindow(view: View) {
                                        recyclerView.removeOnChildAttachStateChangeListener(this)
                                        recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                        onMediaCropBind()
                                    }

                                    override fun onChildViewDetachedFromWindow(view: View) { }
                                }
                            recyclerView.addOnChildAttachStateChangeListener(
                                onChildAttachStateChangeListener
                            )
                            val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                                if (holder == viewHolder) {
                                    recyclerView.removeOnChildAttachStateChangeListener(
                                        onChildAttachStateChangeListener
                                    )
                                }
                            }
                            onChildAttachStateChangeListener.recyclerListener = recyclerListener
                            recyclerView.addRecyclerListener(recyclerListener)
                        }
                    } else {
                        val onAttachStateChangedListener =
                            object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) {}

                                override fun onViewAttachedToWindow(v: View?) {
                                    onMediaCropBind()
                                }
                            }
                        holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                    }
                }
            }
            else -> Unit
        }
    }

    // Scales the color's own alpha by a percentage and keeps its red, green and blue. Example:
    // 0xFF336699 with alpha 50 gives (0.5 * 255).toInt() = 127, so the result is 0x7F336699. Alpha
    // 0 makes the color fully transparent and 100 keeps the original alpha.
    internal fun Int.getTransparentColor(alpha: Int): Int {
        return (alpha / 100.0 * Color.alpha(this)).toInt().let {
            Color.argb(
                it,
                Color.red(this),
                Color.green(this),
                Color.blue(this)
            )
        }
    }

    // Shows the dynamic text layout and keeps the size text current. The cached text is shown
    // first and is then replaced with text computed from the sticker's scale. Text and image
    // stickers format the scale differently and subscribe to different scale events.
    private fun prepareDynamicTextItem(
        holder: StageBottomControlsViewHolder,
        controlItem: StageBottomControlsItem,
        sticker: StickerUIModel?
    ) {
        // INVISIBLE keeps the icon's space in the layout, while GONE removes the other two parts.
        holder.icon.makeInvisible()
        holder.dynamicText.makeVisible()
        holder.colorContainer.makeGone()
        // Shows the cached text when there is one. For text and image stickers it is replaced just
        // below.
        controlItem.dynamicText?.let { value ->
            holder.dynamicText.text = value
        }
        if (sticker is TextStyleStickerUIModel) {
            // The cached text is refreshed from the sticker before display, so a rebind shows the
            // current size. Example: scale 120.4 shows "120".
            controlItem.dynamicText = sticker.scale.toProperTextStickerScale()
            holder.dynamicText.text = controlItem.dynamicText

            if (controlItem.type.isValidTypeForBind(StageBottomControlsType.TEXT_STICKER_SIZE
                )
            ) {
                // scaleReady and scaleChangingByPinch carry the new scale as their value and
                // format it directly.
                val onItemScaleBind =
                    {
                        sticker.scaleReady.observe {
                            controlItem.dynamicText = it.toProperTextStickerScale()
                            holder.dynamicText.text = controlItem.dynamicText
                        }
                    }
                // A laid-out size item waits for the next child attach in its RecyclerView, and
                // any other view waits for its own attach. The pinch and progress subscriptions
                // below are deferred the same way.
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onItemScaleBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onItemScaleBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
                val onPinchScaleBind =
                    {
                        sticker.scaleChangingByPinch.observe {
                            controlItem.dynamicText = it.toProperTextStickerScale()
                            holder.dynamicText.text = controlItem.dynamicText
                        }
                    }
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onPinchScaleBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onPinchScaleBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
                // Progress changes ignore the event value and re-read sticker.scale, so the text
                // shows the sticker's stored scale.
                val onProgressScaleBind =
                    {
                        sticker.scaleChangingByProgress.observe {
                            controlItem.dynamicText =
                                sticker.scale.toProperTextStickerScale()
                            holder.dynamicText.text = controlItem.dynamicText
                        }
                    }
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onProgressScaleBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onProgressScaleBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
            }
        }
        // Image stickers cache the percent form. Example: scale 0.75 shows "75".
        if (sticker is ImageStickerStickerUIModel) {
            controlItem.dynamicText = sticker.scale.toProperImageStickerScale()
            holder.dynamicText.text = controlItem.dynamicText
            if (controlItem.type.isValidTypeForBind(StageBottomControlsType.IMAGE_STICKER_SIZE
                )
            ) {
                // Progress events carry the scale in their value, and it is formatted as a
                // percent.
                val onProgressScaleBind =
                    {
                        sticker.scaleProgressChanging.observe {
                            controlItem.dynamicText = it.toProperImageStickerScale()
                            holder.dynamicText.text = controlItem.dynamicText
                        }
                    }
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onProgressScaleBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onProgressScaleBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
                // scaleChanged re-reads sticker.scale instead of using the event value.
                val onScaleBind =
                    {
                        sticker.scaleChanged.observe {
                            controlItem.dynamicText =
                                sticker.scale.toProperImageStickerScale()
                            holder.dynamicText.text = controlItem.dynamicText
                        }
                    }
                if (holder.itemView.isLaidOut) {
                    (holder.itemView.parent as? RecyclerView)?.also { recyclerView ->
                        val onChildAttachStateChangeListener =
                            object : RecyclerView.OnChildAttachStateChangeListener {
                                var recyclerListener: RecyclerView.RecyclerListener? = null

                                override fun onChildViewAttachedToWindow(view: View) {
                                    recyclerView.removeOnChildAttachStateChangeListener(this)
                                    recyclerListener?.let { recyclerView.removeRecyclerListener(it) }
                                    onScaleBind()
                                }

                                override fun onChildViewDetachedFromWindow(view: View) { }
                            }
                        recyclerView.addOnChildAttachStateChangeListener(
                            onChildAttachStateChangeListener
                        )
                        val recyclerListener = RecyclerView.RecyclerListener { viewHolder ->
                            if (holder == viewHolder) {
                                recyclerView.removeOnChildAttachStateChangeListener(
                                    onChildAttachStateChangeListener
                                )
                            }
                        }
                        onChildAttachStateChangeListener.recyclerListener = recyclerListener
                        recyclerView.addRecyclerListener(recyclerListener)
                    }
                } else {
                    val onAttachStateChangedListener =
                        object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View?) {}

                            override fun onViewAttachedToWindow(v: View?) {
                                onScaleBind()
                            }
                        }
                    holder.itemView.addOnAttachStateChangeListener(onAttachStateChangedListener)
                }
            }
        }
    }

    // Controls for when no editable element is selected: add media and split. Split is disabled
    // for an A-roll or a B-roll. Otherwise it follows the event's current value, and a missing
    // event or a null value counts as disabled. Example: false, false with value false gives an
    // enabled split, while false, false with a null event gives a disabled one.
    private fun prepareEmptySceneOptions(
        isARoll: Boolean,
        isBRoll: Boolean,
        eventSplitDisabled: Event<Boolean>?
    ): List<StageBottomControlsItem> {
        val list = mutableListOf<StageBottomControlsItem>()
        //Add
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_add_media_title,
            icon = R.drawable.ic_add_media,
            disabled = false,
            type = StageBottomControlsType.ADD_MEDIA
        ))
        //Split
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_bottom_menu_split,
            icon = R.drawable.ic_split,
            disabled = isARoll || isBRoll || eventSplitDisabled?.value ?: true,
            eventSplitDisabled = eventSplitDisabled,
            type = StageBottomControlsType.SPLIT
        ))
        return list
    }

    // Controls for a video element, in this order: replace, layout, split, fill, audio and remove.
    // The sticker must be a VideoStickerUIModel, because the audio and remove items cast it and
    // throw otherwise. For the A-roll, replace, audio and remove are disabled and split is forced
    // off.
    private fun prepareVideoAssetOptions(
        isARoll: Boolean,
        isBRoll: Boolean,
        eventSplitDisabled: Event<Boolean>?,
        sticker: StickerUIModel?
    ): List<StageBottomControlsItem> {
        val list = mutableListOf<StageBottomControlsItem>()
        //Replace
        list.add(StageBottomControlsItem(
            title = R.string.core_video_edit_clip_replace,
            icon = R.drawable.ic_replace_image,
            disabled = isARoll,
            type = StageBottomControlsType.REPLACE_MEDIA
        ))
        //Layout
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_bottom_menu_layout,
            icon = R.drawable.ic_layout,
            disabled = false,
            type = StageBottomControlsType.LAYOUT
        ))
        //Split
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_bottom_menu_split,
            icon = R.drawable.ic_split,
            disabled = isARoll || isBRoll || eventSplitDisabled?.value ?: true,
            eventSplitDisabled = eventSplitDisabled,
            type = StageBottomControlsType.SPLIT,
            sticker = sticker
        ))
        //Fill
        sticker?.apply {
            // Fill is disabled only when the video's inner media rect already fills the frame; a
            // null rect leaves it enabled. The sticker passed along lets prepareIconWithColorItem
            // tint the line and observe the sticker.
            list.add(StageBottomControlsItem(
                title = R.string.core_text_style_fill,
                icon = R.drawable.ic_sticker_fill,
                iconViewType = ControlIconType.ICON_WITH_COLOR,
                disabled = if(this is VideoStickerUIModel) (innerMediaRect?.let { it.isInFillRange() }
                    ?: false) else false,
                type = StageBottomControlsType.FILL_MEDIA,
                stickerId = id,
                sticker = sticker
            ))
        }
        //Mute
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_audio_title,
            icon = (sticker as VideoStickerUIModel).run {
                // The item starts with the volume icon only when the clip has audio, is not the
                // A-roll and is not muted; otherwise it shows volume-off. Its type records the
                // mute state at build time: VOLUME_OFF if muted, VOLUME_ON if not.
                if(hasAudio && !isARoll && !muted) {
                    R.drawable.ic_volume
                } else {
                    R.drawable.ic_volume_off
                }
            },
            disabled = (sticker as VideoStickerUIModel).run { !hasAudio || isARoll },
            type = if(sticker.muted) StageBottomControlsType.VOLUME_OFF else StageBottomControlsType.VOLUME_ON,
            stickerId = (sticker as VideoStickerUIModel).id,
            sticker = sticker
        ))
        //Remove
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_remove_title,
            icon = R.drawable.ic_remove,
            disabled = isARoll,
            type = StageBottomControlsType.DELETE_MEDIA,
            stickerId = (sticker as VideoStickerUIModel).id
        ))
        return list
    }

    // Controls for an image element: replace, layout, split, fill, remove/restore background,
    // effects and remove, seven in all. The fill and both background items carry the sticker so
    // their binds can observe it. A sticker that is not an ImageStickerUIModel keeps fill enabled.
    // A sticker without background-effect support keeps both background items enabled.
    private fun prepareImageAssetOptions(
        isARoll: Boolean,
        isBRoll: Boolean,
        eventSplitDisabled: Event<Boolean>?,
        sticker: StickerUIModel
    ): List<StageBottomControlsItem> {
        val list = mutableListOf<StageBottomControlsItem>()
        //Replace
        list.add(StageBottomControlsItem(
            title = R.string.core_video_edit_clip_replace,
            icon = R.drawable.ic_replace_image,
            disabled = false,
            type = StageBottomControlsType.REPLACE_MEDIA
        ))
        //Layout
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_bottom_menu_layout,
            icon = R.drawable.ic_layout,
            disabled = false,
            type = StageBottomControlsType.LAYOUT
        ))
        //Split
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_bottom_menu_split,
            icon = R.drawable.ic_split,
            disabled = isARoll || isBRoll || eventSplitDisabled?.value ?: true,
            eventSplitDisabled = eventSplitDisabled,
            type = StageBottomControlsType.SPLIT,
            sticker = sticker
        ))
        //Fill
        list.add(StageBottomControlsItem(
            title = R.string.core_text_style_fill,
            icon = R.drawable.ic_sticker_fill,
            iconViewType = ControlIconType.ICON_WITH_COLOR,
            disabled = (sticker as? ImageStickerUIModel)?.run {
                // Disabled when the media already fills the frame and the background is intact;
                // see isFillEnabled.
                !this.isFillEnabled
            } ?: false,
            type = StageBottomControlsType.FILL_MEDIA,
            stickerId = sticker.id,
            sticker = sticker
        ))
        //Background effects
        list.add(StageBottomControlsItem(
            title = sticker.asSupportsBackgroundEffects().removeRestoreBackgroundTitleRes(),
            icon = R.drawable.ic_remove_background,
            disabled = sticker.asSupportsBackgroundEffects()?.run {
                // Both background items start disabled when effects cannot be added. The
                // remove/restore observer recomputes this flag later.
                !canAddBackgroundEffects
            } ?: false,
            type = StageBottomControlsType.REMOVE_RESTORE_BACKGROUND,
            stickerId = sticker.id,
            sticker = sticker
        ))
        //Apply effects
        list.add(StageBottomControlsItem(
            title = R.string.code_sticker_effect_title,
            icon = R.drawable.ic_background_effect,
            disabled = sticker.asSupportsBackgroundEffects()?.run {
                !canAddBackgroundEffects
            } ?: false,
            type = StageBottomControlsType.BACKGROUND_EFFECTS,
            stickerId = sticker.id,
            sticker = sticker
        ))
        //Remove
        list.add(StageBottomControlsItem(
            title = R.string.core_scene_remove_title,
            icon = R.drawable.ic_remove,
            disabled = false,
            type = StageBottomControlsType.DELETE_MEDIA,
            stickerId = sticker.id
        ))
        return list
    }

    // The cast throws for any other sticker type and smart-casts sticker for the align and scale
    // reads below. Ten controls are returned in a fixed order. Only color, fill, highlight, align
    // and size carry the sticker, which is what lets their binds subscribe to its events.
    private fun prepareTextStickerOptions(sticker: StickerUIModel): MutableList<StageBottomControlsItem>  {
        sticker as TextStyleStickerUIModel
        return mutableListOf(
            //Edit text
            StageBottomControlsItem(
                title = R.string.core_text_style_edit_edit,
                icon = R.drawable.ic_sticker_edit,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_EDIT,
                stickerId = sticker.id
            ),
            //Animation
            StageBottomControlsItem(
                title = R.string.code_sticker_animation_clip,
                icon = R.drawable.ic_sticker_animation,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_ANIMATION,
                stickerId = sticker.id
            ),
            //Text color
            StageBottomControlsItem(
                title = R.string.core_text_style_color,
                icon = R.drawable.ic_sticker_text_color,
                iconViewType = ControlIconType.ICON_WITH_COLOR,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_COLOR,
                stickerId = sticker.id,
                sticker = sticker
            ),
            //Fill
            StageBottomControlsItem(
                title = R.string.core_text_style_fill,
                icon = R.drawable.ic_sticker_fill,
                iconViewType = ControlIconType.ICON_WITH_COLOR,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_FILL,
                stickerId = sticker.id,
                sticker = sticker
            ),
            //Highlight
            StageBottomControlsItem(
                title = R.string.core_text_style_highlight,
                icon = R.drawable.ic_sticker_text_highlight,
                iconViewType = ControlIconType.ICON_WITH_COLOR,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_HIGHLIGHT,
                stickerId = sticker.id,
                sticker = sticker
            ),
            //Font
            StageBottomControlsItem(
                title = R.string.core_text_style_font,
                icon = R.drawable.ic_sticker_font,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_FONT,
                stickerId = sticker.id
            ),
            //Shadow
            StageBottomControlsItem(
                title = R.string.core_text_style_shadow,
                icon = R.drawable.ic_sticker_shadow,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_SHADOW,
                stickerId = sticker.id
            ),
            //Align
            StageBottomControlsItem(
                title = R.string.core_text_style_align,
                icon = sticker.align.toAlignIcon(),
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_ALIGNMENT,
                stickerId = sticker.id,
                sticker = sticker
            ),
            //Size
            StageBottomControlsItem(
                title = R.string.core_scene_size_title,
                disabled = false,
                dynamicText = sticker.scale.toProperTextStickerScale(),
                iconViewType = ControlIconType.DYNAMIC_TEXT,
                type = StageBottomControlsType.TEXT_STICKER_SIZE,
                stickerId = sticker.id,
                sticker = sticker
            ),
            //Remove
            StageBottomControlsItem(
                title = R.string.core_scene_remove_title,
                icon = R.drawable.ic_remove,
                disabled = false,
                type = StageBottomControlsType.TEXT_STICKER_REMOVE,
                stickerId = sticker.id
            )
        )
    }

    // Controls for an image sticker element. listOfNotNull drops the background item when the
    // sticker came from the gallery or has no source hash, which leaves seven controls instead of
    // eight. The size item casts the sticker to ImageStickerStickerUIModel, so any other sticker
    // type throws here.
    private fun prepareImageStickerOptions(sticker: StickerUIModel): List<StageBottomControlsItem> {
        return listOfNotNull(
            //Animation
            StageBottomControlsItem(
                title = R.string.code_sticker_animation_clip,
                icon = R.drawable.ic_sticker_animation,
                disabled = false,
                type = StageBottomControlsType.IMAGE_STICKER_ANIMATION,
                stickerId = sticker.id
            ),
            //BG removal
            if(sticker.isImageStickerFromGallery.not() && sticker.isSourceHashAvailable()) {
                // Built only for stickers that are not gallery images and have a source hash. Its
                // title and disabled flag follow the same rules as for image elements.
                StageBottomControlsItem(
                    title = sticker.asSupportsBackgroundEffects().removeRestoreBackgroundTitleRes(),
                    icon = R.drawable.ic_remove_background,
                    disabled = sticker.asSupportsBackgroundEffects()?.run {
                        !canAddBackgroundEffects
                    } ?: false,
                    type = StageBottomControlsType.REMOVE_RESTORE_BACKGROUND,
                    stickerId = sticker.id,
                    sticker = sticker
                )
            } else {
                null
            },
            //Opacity
            StageBottomControlsItem(
                title = R.string.core_sticker_opacity_clip,
                icon = R.drawable.ic_sticker_opacity,
                disabled = false,
                type = StageBottomControlsType.IMAGE_STICKER_OPACITY,
                stickerId = sticker.id
            ),
            //Flip horizontal
            StageBottomControlsItem(
                title = R.string.core_scene_flip_horizontal_title,
                icon = R.drawable.ic_sticker_flip_horizontal,
                disabled = false,
                type = StageBottomControlsType.IMAGE_STICKER_FLIP_HORIZONTAL,
                stickerId = sticker.id
            ),
            //Flip vertical
            StageBottomControlsItem(
                title = R.string.core_scene_flip_vertical_title,
                icon = R.drawable.ic_sticker_flip_vertical,
                disabled = false,
                type = StageBottomControlsType.IMAGE_STICKER_FLIP_VERTICAL,
                stickerId = sticker.id
            ),
            //Rotate
            StageBottomControlsItem(
                title = R.string.core_sticker_rotate_clip,
                icon = R.drawable.ic_sticker_rotate,
                disabled = false,
                type = StageBottomControlsType.IMAGE_STICKER_ROTATE,
                stickerId = sticker.id
            ),
            //Size
            StageBottomControlsItem(
                title = R.string.core_scene_size_title,
                disabled = false,
                dynamicText = (sticker as ImageStickerStickerUIModel).scale.toProperImageStickerScale(),
                iconViewType = ControlIconType.DYNAMIC_TEXT,
                type = StageBottomControlsType.IMAGE_STICKER_SIZE,
                stickerId = sticker.id,
                sticker = sticker
            ),
            //Remove
            StageBottomControlsItem(
                title = R.string.core_scene_remove_title,
                icon = R.drawable.ic_remove,
                disabled = false,
                type = StageBottomControlsType.IMAGE_STICKER_REMOVE,
                stickerId = sticker.id
            )
        )
    }

    // Looks up the six child views once per inflated item. Each prepare method shows one of the
    // icon, the dynamic text or the color container and hides the others.
    class StageBottomControlsViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findById<AppCompatImageView>(R.id.stage_bottom_controls_item_icon)
        val title: TextView = itemView.findById<AppCompatTextView>(R.id.stage_bottom_controls_item_title)
        val dynamicText: TextView = itemView.findById<AppCompatTextView>(R.id.stage_bottom_controls_item_dynamic_text)
        val colorContainer: ConstraintLayout = itemView.findById<ConstraintLayout>(R.id.control_item_with_color_container)
        val colorContainerIcon: ImageView = itemView.findById<AppCompatImageView>(R.id.control_color_container_icon)
        val colorContainerLine: ImageView = itemView.findById<AppCompatImageView>(R.id.control_color_line)
    }
}
