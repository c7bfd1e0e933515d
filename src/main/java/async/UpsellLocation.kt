package async

/**
 * The parts of the upsell screen whose load time UpsellAnalyticsReporter measures.
 */
enum class UpsellLocation {
    IMAGE,
    VIDEO,
    LAYOUT
}
