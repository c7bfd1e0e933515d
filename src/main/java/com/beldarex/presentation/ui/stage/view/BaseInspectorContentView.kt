/*
 * Base for inspector panels that edit the currently selected sticker through a
 * ViewModelInteraction and subscribe to Event values. Callers pass the interaction to init, which
 * stores it and then runs the subclass init; the typed element getters read the current element
 * from it. Listeners added with bind are kept until onInactive, which window detachment calls
 * before dropping the interaction. Child views get touches only while the interaction allows
 * modifying the element.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.state.StateOwner
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import java.util.WeakHashMap
import org.koin.core.component.KoinComponent

abstract class BaseInspectorContentView(context: Context) :
    LinearLayout(context),
    KoinComponent,
    StateOwner {

    @DimenRes
    open val desiredContentHeightResId: Int = R.dimen.scenes_inspector_content_height

    var viewModelInteraction: ViewModelInteraction? = null
        private set

    val uiElement: StickerUIModel?
        get() = getCurrentElement<StickerUIModel>()

    val imageElement: ImageStickerUIModel?
        get() = getCurrentElement<ImageStickerUIModel>()

    val imageStickerElement: ImageStickerStickerUIModel?
        get() = getCurrentElement<ImageStickerStickerUIModel>()

    val textStyleElement: TextStyleStickerUIModel?
        get() = getCurrentElement<TextStyleStickerUIModel>()

    val videoElement: VideoStickerUIModel?
        get() = getCurrentElement<VideoStickerUIModel>()

    private val isAllowedModifyElement: Boolean
        get() = viewModelInteraction?.isAllowedModifyElement ?: false

    /**
     * Keys are held weakly, so an entry also drops out once its Event is no longer referenced
     * elsewhere.
     */
    private val events = WeakHashMap<Event<*>, Event.Listener<*>>()

    /**
     * The cast is checked at runtime through the reified type; the getters above return null, not
     * throw, when the current element is of another type.
     */
    private inline fun <reified T : StickerUIModel> getCurrentElement(): T? =
        viewModelInteraction?.currentElement as? T

    /**
     * The interaction is stored first so the subclass init can already use the element getters.
     */
    fun init(interaction: ViewModelInteraction?): BaseInspectorContentView {
        viewModelInteraction = interaction
        return init()
    }

    abstract fun init(): BaseInspectorContentView

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onInactive()
        viewModelInteraction = null
    }

    fun onInactive() {
        // Unregisters every listener recorded by bind and empties the map, so a second call does
        // nothing.
        if (events.isEmpty()) return
        events.forEach { entry ->
            val code = entry.key as Event<Any?>
            code.unregisterListener(entry.value as Event.Listener<Any?>)
        }
        events.clear()
    }

    fun <T : Any> Event<T>.bind(binder: (T) -> Unit) {
        val listener = object : Event.Listener<T> {
            override fun onChanged(value: T) {
                binder(value)
            }
        }
        // Recorded so that onInactive can unregister it later.
        registerListener(listener)
        events[this] = listener
    }

    // Touches are swallowed while the current element may not be modified
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true claims the gesture for this layout, so none of its children receive it.
        return if (isAllowedModifyElement) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
