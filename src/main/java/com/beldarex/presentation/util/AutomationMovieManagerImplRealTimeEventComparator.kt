package com.beldarex.presentation.util

import com.beldarex.domain.model.gallery.Asset

// Orders assets by creation date, newest first.
internal val realTimeEventComparator: Comparator<Asset.LocalAsset>
    get() {
        // Arguments are swapped in compareValues, giving descending order; a null creation date
        // sorts last.
        return Comparator { event1, event2 ->
            compareValues(
                event2.creationDate,
                event1.creationDate
            )
        }
    }
