/*
 * Lists the app clients, each with the name AppDataProvider.getClientName returns.
 */
package com.beldarex.domain.interactions

enum class AppClient(val clientName: String) {
    MAGISTO("magisto"),
    VIMEO_CREATE("vimeo")
}
