/*
 * Edits a single debug preference string in a plain EditText built in code. The text is loaded
 * from debugPrefStorage when the view is created and written back only in onDestroyView, after it
 * is normalized. The menu item only clears the field, and the keyboard is hidden on pause.
 */
package com.valrebex.create.presentation.debug.zalsaria

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.beldarex.presentation.ui.base.hideKeyboard
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.vimeocreate.videoeditor.moviemaker.R
import app.debug.DebugPrefsHolder
import org.koin.android.ext.android.inject

/**
 * Fragment that edits the stored screen resources JSON.
 */
class ZalsaRiaFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; onDestroyView and onOptionsItemSelected both depend on the view
     * having been created first.
     */
    lateinit var editText: EditText

    private val viewModel: DebugPrefsHolder by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the reset item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The only item this fragment adds; onOptionsItemSelected does not check which item was
        // chosen.
        menu.add(R.string.debug_menu_item_flags_reset).apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(requireContext()).apply {
            background = null
            setText(viewModel.debugPrefStorage.getZalsaRia(), TextView.BufferType.EDITABLE)
            setHint(R.string.debug_menu_upsell_screen_resources_hint)
            gravity = Gravity.NO_GRAVITY
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.normal_text_size).toFloat())
        }.also { editText = it }

    override fun onDestroyView() {
        // Blank text stores null. Text that starts with "{" is stored trimmed. Anything else is
        // trimmed and wrapped, for example "a":1 becomes {"a":1}.
        viewModel.debugPrefStorage.setZalsaRia(editText.text?.toString()?.let {
            if (it.isBlank()) {
                null
            } else {
                if (it.startsWith("{")) {
                    it.trim()
                } else {
                    "{" + it.trim() + "}"
                }
            }
        })
        // Saving happens before super, while editText still holds the user's text.
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only clears the text field; the pref is saved when the view is destroyed.
        editText.setText(null, TextView.BufferType.EDITABLE)
        return true
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }
}
