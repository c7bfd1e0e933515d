/*
 * Parcelable deep-link targets: one object and three subclasses that each carry one string, all
 * packable into a one-entry Bundle under the key the reader extension uses.
 */
package com.beldarex.engagement.presentation.deeplink

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class DeepLinkDestination : Parcelable {

    fun toBundle() = Bundle(1).apply { putParcelable("deep_link_destination", this@DeepLinkDestination) }

    @Parcelize
    object Templates : DeepLinkDestination()

    @Parcelize
    class Template(val vtid: String) : DeepLinkDestination()

    @Parcelize
    class TemplateCategory(val name: String) : DeepLinkDestination()

    @Parcelize
    class TemplatesSearch(val query: String) : DeepLinkDestination()
}
