package com.beldarex.presentation.ui.brand.colors

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentColorInputBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.toColorString
import com.beldarex.presentation.util.viewBinding

/**
 * Full-screen text entry of a colour; Done hands a valid colour to the parent fragment, which must
 * implement [OnColorInputListener].
 */
internal class ColorInputFragment : DialogFragment(R.layout.fragment_color_input) {

    interface OnColorInputListener {
        fun onColorEntered(color: Int)
    }

    companion object {
        private const val KEY_COLOR = "KEY_COLOR"

        fun show(fragment: Fragment, color: Int) {
            require(fragment is OnColorInputListener) { "$fragment should implement OnColorInputListener" }
            ColorInputFragment().apply {
                arguments = bundleOf(KEY_COLOR to color)
            }.show(fragment.childFragmentManager, ColorInputFragment::class.java.simpleName)
        }
    }

    private val binding by viewBinding(FragmentColorInputBinding::bind)

    private val listener: OnColorInputListener
        get() = parentFragment as OnColorInputListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CoreTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            binding.textInput.setText(requireArguments().getInt(KEY_COLOR).toColorString())
        }
        binding.cancelButton.setOnClickListener(SafeClickListener { dismiss() })
        binding.doneButton.setOnClickListener(SafeClickListener {
            // Text that is not a full colour leaves the dialog open.
            val color = binding.textInput.color ?: return@SafeClickListener
            listener.onColorEntered(color)
            dismiss()
        })
    }
}
