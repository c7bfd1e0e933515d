/*
 * Shows a full-screen feedback dialog with a list of answers and a free-text "other" answer. Its
 * content comes from the binding inflated by BindingDialogFragment. Its state lives in
 * FeedbackViewModel. onViewCreated wires the click listeners and text watcher to the fragment,
 * seeds the view model with the KEY_VSID argument, and observes four view-model streams tied to
 * the view lifecycle. Answers are sent through submitSelection, which picks between the custom
 * text and the adapter's current items.
 */
package com.valrebex.create.presentation.talnolio.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsSource
import app.feedback.FeedbackAdapter
import app.ui.binding.FeedbackDialogBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.textWatcher
import com.google.android.material.button.MaterialButton
import com.valrebex.create.presentation.dialog.base.BindingDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import feedback.analytics.FeedbackStateMapper
import talnolio.feedback.AnswersScreenObserver
import talnolio.feedback.BackToFeedbackClickListener
import talnolio.feedback.CustomAnswerWatcherSetup
import talnolio.feedback.DismissFeedbackClickListener
import talnolio.feedback.FeedbackDialogObserver
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.Flow
import talnolio.feedback.FeedbackViewModel
import talnolio.feedback.FeedbackResult
import talnolio.feedback.OtherFeedbackClickListener
import talnolio.feedback.ScreenStateObserver
import talnolio.feedback.SubmitButtonStateObserver
import talnolio.feedback.SubmitFeedbackClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackDialogFragment : BindingDialogFragment<FeedbackDialogBinding>(), AnalyticsSource {
    companion object {
        const val KEY_VSID = "KEY_VSID"

        /**
         * If the other option is selected, only the typed text is sent as customAnswer. Otherwise
         * the adapter's current items are sent as answerList. Either way the same selection string
         * is passed on.
         */
        fun submitSelection(fragment: FeedbackDialogFragment, selection: String, isOtherOptionSelected: Boolean) {
            if (isOtherOptionSelected) {
                val customFeedbackAnswer =
                    (fragment.binding as FeedbackDialogBinding).customFeedbackAnswer.text.toString()
                fragment.viewModel.submitFeedback(
                    selection = selection,
                    customAnswer = customFeedbackAnswer
                )
            } else {
                fragment.viewModel.submitFeedback(
                    selection = selection,
                    answerList = fragment.feedbackAdapter.items
                )
            }
        }
    }

    internal val viewModel: FeedbackViewModel by viewModel()
    /**
     * The adapter is created lazily on first use, which is the adapter assignment in onViewCreated
     * or a call to submitSelection. Its click handler keeps a reference to this fragment.
     */
    internal val feedbackAdapter: FeedbackAdapter by lazy { FeedbackAdapter(FeedbackItemClickHandler(this)) }

    override val flowName: String
        get() = FeedbackStateMapper.toFlowName(viewModel.screenState.value)

    override val flow: Flow? = null

    override val origin: AnalyticsOrigin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Together with the match-parent layout in onCreateDialog, this makes the dialog fill the
        // screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackDialogBinding =
        FeedbackDialogBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            // no dialog title
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // The dialog starts with an empty match-parent RelativeLayout as its content.
            val dialogLayout = RelativeLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            setContentView(dialogLayout)

            // remove default dialog window background
            window?.apply {
                // A transparent background plus a match-parent window size removes the default
                // dialog frame and margins.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding as FeedbackDialogBinding) {
            // Both submit buttons start disabled with grey text.
            setDisabledColor(submitFeedback)
            setDisabledColor(submitCustomFeedback)
            submitFeedback.setOnClickListener(SafeClickListener(onSafeClick = SubmitFeedbackClickListener(this@FeedbackDialogFragment)))
            submitCustomFeedback.setOnClickListener(SafeClickListener(onSafeClick = OtherFeedbackClickListener(this@FeedbackDialogFragment)))
            closeBtn.setOnClickListener(SafeClickListener(onSafeClick = DismissFeedbackClickListener(this@FeedbackDialogFragment)))
            with(itemsRecyclerView) {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = feedbackAdapter
                addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                        // Passing a color resource to getDrawable yields a plain color drawable
                        // for the divider. The !! throws if the resource cannot be resolved.
                        setDrawable(
                            requireContext().getDrawable(R.color.feedback_divider_color)!!
                        )
                    }
                )
            }
            backToFeedback.setOnClickListener(SafeClickListener(onSafeClick = BackToFeedbackClickListener(this@FeedbackDialogFragment)))
            customFeedbackAnswer.textWatcher(CustomAnswerWatcherSetup(this@FeedbackDialogFragment))
        }

        viewModel.apply {
            // answerIds is set before the observers are registered. A missing KEY_VSID argument
            // throws here, so callers must always supply it.
            answerIds = requireArguments().getString(KEY_VSID)!!
            // All four observers use viewLifecycleOwner, so they are removed when the view is
            // destroyed rather than when the fragment is.
            screenData.observe(viewLifecycleOwner, AnswersScreenObserver(this@FeedbackDialogFragment))
            feedbackResult.observe(viewLifecycleOwner, FeedbackDialogObserver<FeedbackResult>(this@FeedbackDialogFragment))
            screenState.observe(viewLifecycleOwner, ScreenStateObserver(this@FeedbackDialogFragment))
            submitButtonState.observe(viewLifecycleOwner, SubmitButtonStateObserver(this@FeedbackDialogFragment))
        }
    }

    /**
     * This sets both the enabled flag and the text color, because the color does not change on its
     * own when the button is disabled.
     */
    internal fun setDisabledColor(button: MaterialButton) {
        button.isEnabled = false
        button.setTextColor(requireContext().getColor(R.color.feedback_btn_disabled))
    }
}
