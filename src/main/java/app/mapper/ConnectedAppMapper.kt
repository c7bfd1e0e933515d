/*
 * Builds the domain ConnectedApp from its networking counterpart. It maps the app type enum and
 * replaces a missing expiry flag with false and each missing list with an empty list.
 */
package app.mapper

import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.ConnectedAppPage
import com.valrebex.networking2.enums.ConnectedAppType
import com.valrebex.networking2.getType

fun com.valrebex.networking2.ConnectedApp.toConnectedApp(): ConnectedApp {
    // Only Facebook and YouTube carry over; every other networking type becomes UNKNOWN.
    val type = when (getType()) {
        ConnectedAppType.FACEBOOK -> com.valrebex.domain.model.ConnectedAppType.FACEBOOK
        ConnectedAppType.YOUTUBE -> com.valrebex.domain.model.ConnectedAppType.YOUTUBE
        else -> com.valrebex.domain.model.ConnectedAppType.UNKNOWN
    }

    // Each page and category entry needs a non-null id and name, or the !! throws a
    // NullPointerException.
    return ConnectedApp(
        type = type,
        accessExpired = isDataAccessExpired ?: false,
        pages = pages?.map { ConnectedAppPage(it.id!!, it.name!!) } ?: emptyList(),
        categories = publishCategories?.map { ConnectedAppCategory(it.id!!, it.name!!) } ?: emptyList(),
        ptsMissingScopes = neededScopes?.publishToSocial ?: emptyList()
    )
}
