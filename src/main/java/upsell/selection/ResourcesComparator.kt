package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources

/**
 * Breaks ties among upsell resources that one filter matched equally: by name, unnamed ones last, so the
 * choice does not hang on the order the server listed them in.
 */
class ResourcesComparator : Comparator<UpsellResources> {

    override fun compare(first: UpsellResources, second: UpsellResources): Int =
        compareValues(first.name ?: "\uFFFF", second.name ?: "\uFFFF")
}
