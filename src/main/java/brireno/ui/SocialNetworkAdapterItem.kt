/*
 * Row model for SocialAccountsAdapter, with copy, equals, hashCode and toString written by hand,
 * as a data class would generate them, over all seven properties. The adapter's setConnected
 * relies on copy to change only isLoading and keep every other value.
 */
package brireno.ui

import com.valrebex.domain.model.ConnectedAppType

/**
 * iconRes and actionTextColor are Android resource ids, used as a drawable and a color.
 */
class SocialNetworkAdapterItem(
    val type: ConnectedAppType,
    val iconRes: Int,
    val title: String,
    val description: String,
    val actionText: String,
    val actionTextColor: Int,
    val isLoading: Boolean
) {
    /**
     * Each parameter defaults to the current value, so named arguments replace only the fields
     * given, and a new instance is returned.
     */
    fun copy(
        type: ConnectedAppType = this.type,
        iconRes: Int = this.iconRes,
        title: String = this.title,
        description: String = this.description,
        actionText: String = this.actionText,
        actionTextColor: Int = this.actionTextColor,
        isLoading: Boolean = this.isLoading
    ): SocialNetworkAdapterItem =
        SocialNetworkAdapterItem(
            type = type,
            iconRes = iconRes,
            title = title,
            description = description,
            actionText = actionText,
            actionTextColor = actionTextColor,
            isLoading = isLoading
        )

    /**
     * Every property counts, isLoading included, so a row toggled by setConnected no longer equals
     * its previous value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialNetworkAdapterItem) return false
        if (type != other.type) return false
        if (iconRes != other.iconRes) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (actionText != other.actionText) return false
        if (actionTextColor != other.actionTextColor) return false
        if (isLoading != other.isLoading) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from type's hash and folds in each following property multiplied by 31, over the
        // same properties as equals, so equal items hash equally.
        var result = type.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + actionText.hashCode()
        result = 31 * result + actionTextColor.hashCode()
        // isLoading contributes 1 for true and 0 for false.
        result = 31 * result + (if (isLoading) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SocialNetworkAdapterItem(type=$type, iconRes=$iconRes, title=$title," +
                " description=$description, actionText=$actionText," +
                " actionTextColor=$actionTextColor, isLoading=$isLoading)"
    }
}
