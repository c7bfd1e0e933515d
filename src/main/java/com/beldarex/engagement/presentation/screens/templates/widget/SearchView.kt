/*
 * Runs a search bar whose visual mode comes from a small reducer: keyboard, typing, clearing,
 * closing and submit events become Actions, dispatch folds each into a State, and the state setter
 * updates the start icon and the clear button and notifies the Delegate. Text edits arrive through
 * a TextWatcher. Keyboard visibility arrives through a listener that is registered on resume and
 * removed on pause, so attach must be called with the owning LifecycleOwner for keyboard events to
 * flow. The query and the state survive recreation through SavedState.
 */
package com.beldarex.engagement.presentation.screens.templates.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.beldarex.engagement.util.ui.TemplatesKeyboardListener
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.hideKeyboard
import com.beldarex.presentation.ui.base.view.showKeyboard
import com.beldarex.templates.R
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

@Suppress("PrivatePropertyName")
internal class SearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val imageStart: ImageView?
        get() = findViewById(R.id.image_start)
    private val imageEnd: ImageView?
        get() = findViewById(R.id.image_end)
    private val editQuery: AppCompatEditText?
        get() = findViewById(R.id.edit_query)

    enum class Action {
        KEYBOARD_SHOWN,
        KEYBOARD_HIDDEN,
        TYPING,
        CLEARED,
        CLOSED,
        SEARCH
    }

    enum class State {
        UNFOCUSED, FOCUSED, SEARCHING, SHOWING_RESULTS
    }

    val query: String
        get() = editQuery!!.text?.toString() ?: ""

    var delegate: Delegate? = null
    private var subscription: Unregistrar? = null

    /**
     * The identity check keeps a dispatch that leaves the state unchanged from reaching
     * onStateChanged or the delegate.
     */
    var state: State = State.UNFOCUSED
        private set(value) {
            if (field === value) return
            field = value
            onStateChanged(state)
            delegate?.onSearchStateChanged(state)
        }

    private fun dispatch(action: Action) {
        state = reducer(state, action)
    }

    /**
     * Keyboard events never override SEARCHING or SHOWING_RESULTS, so hiding the keyboard after a
     * submit keeps the results mode; every other action sets its target state unconditionally. For
     * example, SHOWING_RESULTS plus KEYBOARD_HIDDEN stays SHOWING_RESULTS, while FOCUSED plus
     * KEYBOARD_HIDDEN becomes UNFOCUSED.
     */
    private fun reducer(state: State, action: Action) = when (action) {
        Action.KEYBOARD_SHOWN -> when (state) {
            State.SHOWING_RESULTS,
            State.SEARCHING -> state
            else -> State.FOCUSED
        }
        Action.KEYBOARD_HIDDEN -> when (state) {
            State.SHOWING_RESULTS,
            State.SEARCHING -> state
            else -> State.UNFOCUSED
        }
        Action.TYPING -> State.SEARCHING
        Action.CLEARED -> State.FOCUSED
        Action.CLOSED -> State.UNFOCUSED
        Action.SEARCH -> State.SHOWING_RESULTS
    }

    /**
     * Treats the keyboard as open when the hidden part of the window exceeds 15% of the root
     * height: with a 2000 px root and a 1400 px visible frame, 600 > 300 returns true. A context
     * that is not an Activity reports false.
     */
    private fun isKeyboardVisible(): Boolean {
        val activity = context as? Activity ?: return false
        val r = Rect()
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height
        return (screenHeight - r.height()) > (screenHeight * 0.15)
    }

    /**
     * A hidden keyboard with a blank query also drops focus and closes the bar; with text present,
     * KEYBOARD_HIDDEN goes to the reducer.
     */
    private fun onKeyboardStateChanged(visible: Boolean) {
        dispatch(
            when {
                visible -> Action.KEYBOARD_SHOWN
                query.isBlank() -> {
                    editQuery!!.clearFocus()
                    Action.CLOSED
                }
                else -> Action.KEYBOARD_HIDDEN
            }
        )
    }

    /**
     * Each edit is compared with the text captured just before it, so a replacement with identical
     * text is ignored. Inserting characters dispatches TYPING. A deletion at index 0 that inserts
     * nothing, such as setText(null) on "ab" (start 0, before 2, count 0), dispatches CLEARED. A
     * backspace at the end of "ab" (start 1) dispatches nothing, yet the delegate still receives
     * the new text.
     */
    private val watcher = object : TextWatcher {

        private var previousValue: String? = null

        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previousValue = s?.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val currentValue = s.toString()
            if (previousValue == currentValue) return
            when {
                count > 0 -> dispatch(Action.TYPING)
                count == 0 && start == 0 && before > 0 -> dispatch(Action.CLEARED)
            }
            delegate?.onTextChanged(currentValue)
        }
    }

    /**
     * The results modes show the back arrow and the clear button, FOCUSED shows the back arrow
     * alone, and UNFOCUSED shows the search icon alone.
     */
    private fun onStateChanged(state: State) {
        val results = state in setOf(State.SHOWING_RESULTS, State.SEARCHING)
        val (imageStartRes, visibility) = when {
            results -> R.drawable.ic_arrow_back to View.VISIBLE
            state == State.FOCUSED -> R.drawable.ic_arrow_back to View.GONE
            else -> R.drawable.ic_search_templates to View.GONE
        }
        imageStart!!.setImageResource(imageStartRes)
        imageEnd!!.visibility = visibility
    }

    fun attach(to: LifecycleOwner) {
        to.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Clearing the text lets the watcher dispatch CLEARED when there was text. CLOSED is
     * dispatched here only when the keyboard is already down; otherwise hiding it leaves the
     * transition to the keyboard callbacks.
     */
    fun close() {
        editQuery!!.setText(null)
        editQuery!!.clearFocus()
        when {
            isKeyboardVisible() -> editQuery!!.hideKeyboard()
            else -> dispatch(Action.CLOSED)
        }
    }

    /**
     * setQuery dispatches SEARCH, and the saved state then overrides it, so the restored mode is
     * the one that was saved.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(state.superState)
        setQuery(savedState.query ?: "")
        this.state = savedState.state
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState())
            .apply {
                this.query = this@SearchView.query
                this.state = this@SearchView.state
            }
    }

    fun setEditFieldHeight(@DimenRes height: Int) {
        editQuery!!.setHeight(resources.getDimensionPixelOffset(height))
    }

    fun setEditFieldHint(@StringRes hint: Int) {
        editQuery!!.setHint(resources.getString(hint))
    }

    /**
     * The watcher is detached while the text is replaced, so a query set in code neither
     * dispatches TYPING nor reaches delegate.onTextChanged; it is reattached at the end.
     */
    fun setQuery(value: String) {
        editQuery!!.apply {
            removeTextChangedListener(watcher)
            setText(value, TextView.BufferType.EDITABLE)
            setSelection(value.length)
            dispatch(Action.SEARCH)
            clearFocus()
            hideKeyboard()
            addTextChangedListener(watcher)
        }
    }

    /**
     * The first callback passes the negated flag to the delegate, and the second feeds the reducer
     * through onKeyboardStateChanged.
     */
    private val keyboardListener = TemplatesKeyboardListener({
        delegate?.onKeyboardStateChanged(!it)
    }, ::onKeyboardStateChanged)

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The keyboard-visibility library watches the activity's content for resizes
                // (it rejects a window set to adjustNothing, which is never resized).
                subscription = KeyboardVisibilityEvent.registerEventListener(
                    context as Activity?,
                    object : KeyboardVisibilityEventListener {
                        override fun onVisibilityChanged(isOpen: Boolean) =
                            keyboardListener.onVisibilityChanged(isOpen)
                    }
                )
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Undoes the ON_RESUME registration, so neither the activity nor the listener is
                // retained after pause.
                keyboardListener.removeCallbacks()
                subscription?.unregister()
                subscription = null
            }
            Lifecycle.Event.ON_DESTROY -> delegate = null
            else -> {
            }
        }
    }

    private val listener = SafeClickListener { target ->
        when {
            // The start icon opens the keyboard when unfocused and closes the bar in any other
            // state. The end icon clears the text, which moves the state to FOCUSED through the
            // watcher's CLEARED.
            target.id == R.id.image_start -> when (state) {
                State.UNFOCUSED -> editQuery!!.apply { showKeyboard() }
                else -> close()
            }
            target.id == R.id.image_end -> editQuery!!.setText(null)
        }
    }

    init {
        inflate(context, R.layout.view_search, this)
        setBackgroundResource(R.drawable.bg_search_view)
        imageStart!!.setOnClickListener(listener)
        imageEnd!!.setOnClickListener(listener)
        editQuery!!.apply {
            // Gaining focus reports the keyboard as shown at once rather than waiting for the
            // window to resize; losing focus only notifies the delegate.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) keyboardListener.onVisibilityChanged(hasFocus)
                delegate?.onFocusChanged(hasFocus)
            }
            addTextChangedListener(watcher)
            setOnEditorActionListener { _, actionId, _ ->
                var consumed = false
                // Only the IME search action is consumed. The query is reported with useSuggestion
                // false, and a blank query closes the bar instead of showing results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    delegate?.onSearchPerformed(query, false)
                    editQuery!!.hideKeyboard()
                    editQuery!!.clearFocus()
                    consumed = true
                    dispatch(if (query.isBlank()) Action.CLOSED else Action.SEARCH)
                }
                consumed
            }
        }
    }

    class SavedState : BaseSavedState {

        internal var state: State = State.UNFOCUSED
        internal var query: String? = null

        constructor(parcel: Parcel) : super(parcel) {
            // The state is stored by its ordinal, so the order of the State constants is part of
            // the parcel format.
            state = State.values()[parcel.readInt()]
            query = parcel.readString()
        }

        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(state.ordinal)
            out.writeString(query)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel) = SavedState(source)
            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }

    /**
     * The view raises these callbacks for focus changes, every text edit that alters the value,
     * IME searches, state changes, and keyboard visibility through keyboardListener's first
     * callback.
     */
    interface Delegate {
        fun onFocusChanged(hasFocus: Boolean)
        fun onTextChanged(text: String)
        fun onSearchPerformed(text: String, useSuggestion: Boolean)
        fun onSearchStateChanged(newState: State)
        fun onKeyboardStateChanged(visible: Boolean)
    }
}
