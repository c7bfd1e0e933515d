package upsell2

import com.beldarex.analytics.event.notification.NotificationName

/**
 * The dialogs UpsellDialogPresenter shows in place of an upsell. tag is the dialog's fragment tag,
 * which comes back as the type of the dialog's notifications, and is also the analytics name.
 */
enum class NotificationType(val tag: String) : NotificationName {
    TAG_NOT_TEAM_OWNER("upsell_non_owner"),
    TAG_NEW_WORLD("upsell_new_world"),
    TAG_MAXIMUM_TIER("upsell_max_tier"),
    TAG_PURCHASE_ORIGIN("upsell_another_device");

    override val value: String
        get() = tag

    companion object {
        val typesByKey: Map<String, NotificationType> = values().associateBy { it.tag }
    }
}
