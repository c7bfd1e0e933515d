/*
 * Renders a labelled product as one bracketed line of ID, trial, package and labels.
 */
package app.upsell3

import com.valrebex.create.framework.domain.model.user.LabelledProduct

object LabelledProductFormatter : (LabelledProduct) -> String {
    override fun invoke(product: LabelledProduct): String =
        with(product) { "[$productId, t:$hasTrial, p:$packageType, d:$packageDuration, l:$labels]" }
}
