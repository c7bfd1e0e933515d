/*
 * Hooks for template preview events, each receiving the screen scope. The Boolean hooks return
 * false by default, so implementers override only the ones they need. Customize failure and
 * selection change have no default and must be implemented.
 */
package com.beldarex.engagement.presentation.screens.preview

import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.beldarex.presentation.ui.gallery.interaction.ScreenInteraction

interface TemplatesPreviewInteraction : ScreenInteraction<TemplatesPreviewScope> {

    fun onCustomizeClicked(scope: TemplatesPreviewScope): Boolean = false

    fun onEditorResult(scope: TemplatesPreviewScope, result: EditingResult): Boolean = false

    fun onCustomizeSuccess(scope: TemplatesPreviewScope, draft: DraftUIModel): Boolean = false

    fun onCustomizeFailure(scope: TemplatesPreviewScope, cause: TemplatesRepository.Error): Boolean

    fun onSelectedTemplateChanged(scope: TemplatesPreviewScope, template: Template)

    fun onClose(scope: TemplatesPreviewScope): Boolean = false
}
