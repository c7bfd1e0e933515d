package com.valrebex.create.presentation.main.templates

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.startflow.CreationLaunchRequest
import app.startup2.AppHelpers
import playback.PlaybackReadyListener
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewFragment
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.presentation.dialog.ErrorDialog
import com.vimeocreate.videoeditor.moviemaker.R
import crash.CrashReporter

class VimeoTemplatesPreviewFragment : TemplatesPreviewFragment(), PlaybackReadyListener,
    ErrorDialog.DismissListener {

    override val layoutResId: Int
        get() = R.layout.fragment_vimeo_template_preview

    /**
     * The launcher is registered as a property initializer so it exists before the fragment is
     * created, as the Activity Result API requires; its result closes the preview and opens the video screen.
     */
    private val templateDuplicateLauncher = registerForActivityResult(
        CreateFrameworkActivity.CreateFrameworkContract()
    ) {
        onCloseClicked()
        AppHelpers.openVideoFromResult(this, it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.cta_button).setText(
            R.string.template_preview_cta_title_edit_template
        )
    }

    override fun onSelectedTemplateChanged(template: Template) {
        super.onSelectedTemplateChanged(template)
        // A template without tags is still shown; the gap is only recorded as a non-fatal
        // exception naming the template and its vitid.
        if (template.tags.isEmpty()) {
            CrashReporter.getInstance()
                .recordException(IllegalStateException("Tags is empty for ${template.name} (${template.vitid})"))
        }
    }

    override fun onPlaybackReady() {
        // Interaction is turned back on only once playback is ready, and then playback starts.
        setUserInteractionEnabled(true)
        exoPlayerManager.play()
    }

    /**
     * Used to start Vimeo create's editor with a template duplicate creation
     */
    override fun onTemplateDuplicated(draft: DraftUIModel) {
        // Only the draft's vsid is passed on to the editor launch, not the whole draft.
        templateDuplicateLauncher.launch(CreationLaunchRequest.DuplicateTemplate(draft.vsid))
    }

    /**
     * Nothing needs to happen when the error dialog is dismissed.
     */
    override fun onDismissed() {
    }
}
