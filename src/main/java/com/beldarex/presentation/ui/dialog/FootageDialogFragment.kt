package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentFootageBinding
import com.beldarex.presentation.extensions.setDialogResult
import com.beldarex.presentation.ui.base.view.BaseDialog

/**
 * Edits the text of one story item (the creation graph's story footage dialog). Done leaves
 * Pair(position, text) as the dialog result for the story; Cancel leaves nothing.
 */
class FootageDialogFragment : BaseDialog() {

    private val args: FootageDialogFragmentArgs by navArgs()
    private var result: Pair<Int, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_footage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentFootageBinding.bind(view)
        binding.footageTextInput.doAfterTextChanged { binding.footageTextCounter.text = it?.length?.toString() }
        binding.footageTextInput.setText(args.text)
        binding.footageCancel.setOnClickListener { dismiss() }
        binding.footageDone.setOnClickListener {
            result = Pair(args.position, binding.footageTextInput.text?.toString().orEmpty())
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Like the story's other dialogs, the result is left once the dialog is gone.
        result?.let { setDialogResult(it) }
    }
}
