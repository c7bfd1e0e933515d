package com.beldarex.domain.repository.gallery

import com.beldarex.domain.model.gallery.GoogleAccount

/**
 * Contract that holds one mutable, nullable GoogleAccount for callers to read and set.
 */
interface GoogleAccountsRepository {
    var gPhotosAccount: GoogleAccount?
}
