package upsell6

/**
 * The labels that have a fallback label. The first commit holds none of its entries, so the table
 * is empty and EmptyService falls back to the first product.
 */
object FallbackLabelTable {

    val labels: List<FallbackLabel> = emptyList()
}
