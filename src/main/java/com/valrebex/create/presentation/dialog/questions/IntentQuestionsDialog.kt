/*
 * Non-cancelable question dialog that forwards user actions to IntentQuestionViewModel and renders
 * its LiveData through observer classes. The host context must implement QuestionsListener,
 * because onAttach casts to it. The skip button calls onSkipQuestion, while both the back image
 * and the system back key call onNextQuestion. Question resources, errors and back visibility are
 * observed against the view lifecycle.
 */
package com.valrebex.create.presentation.dialog.questions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.question.BackImageVisibilityObserver
import app.question.DismissObserver
import app.question.IntentQuestionViewModel
import app.question.QuestionsResourcesObserver
import app.ui.binding.IntentQuestionsBinding
import com.beldarex.domain.capitalize
import com.valrebex.create.presentation.dialog.base.BindingDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import questions.AnswerAdapter
import java.util.Locale

class IntentQuestionsDialog : BindingDialogFragment<IntentQuestionsBinding>() {

    /**
     * Must be implemented by the host context; it is held in listener.
     */
    interface QuestionsListener {
        fun onQuestionsDone()
    }

    val viewModel by viewModel<IntentQuestionViewModel>()
    var listener: QuestionsListener? = null
    /**
     * A Lazy, so the adapter is built only when value is first read. Its answer clicks go through
     * SelectQuestionEventFunction to the view model.
     */
    val questionsAdapter = lazy {
        AnswerAdapter(
            onItemAnswerClick = SelectQuestionEventFunction(viewModel)
        )
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, because the binding is null
     * outside that window.
     */
    val skipButton: TextView
        get() = binding!!.skipBtn

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is unchecked, so a host that does not implement QuestionsListener throws
        // ClassCastException here.
        listener = context as QuestionsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so touching outside the dialog does not close it. The back key is routed
        // to the view model in onCreateDialog.
        isCancelable = false
        this.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Question)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IntentQuestionsBinding {
        return IntentQuestionsBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back press is overridden to advance to the next question instead of dismissing the
        // dialog.
        return object : Dialog(requireContext(), getTheme()) {
            override fun onBackPressed() {
                viewModel.onNextQuestion()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lowercases the label in the default locale and then passes it through capitalize.
        skipButton.text = skipButton.text
            .toString()
            .lowercase(Locale.getDefault())
            .capitalize()
        skipButton.setOnClickListener {
            viewModel.onSkipQuestion()
        }
        binding!!.backImageView.setOnClickListener {
            viewModel.onNextQuestion()
        }

        // Each observer receives this dialog and is bound to viewLifecycleOwner, so it stops
        // receiving updates when the view is destroyed.
        viewModel.questionResources.observe(viewLifecycleOwner, QuestionsResourcesObserver(this))
        viewModel.showError.observe(viewLifecycleOwner, DismissObserver(this))
        viewModel.backVisibility.observe(viewLifecycleOwner, BackImageVisibilityObserver(this))
    }
}
