package com.beldarex.billing.data.response

/**
 * Play Billing's response codes by their numeric value, plus ACTIVITY_NOT_FOUND for a purchase asked
 * for while no activity can host the billing flow (a code the client itself never sends).
 */
enum class BillingResponseCode(val value: Int) {
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    ACTIVITY_NOT_FOUND(-100)
}
