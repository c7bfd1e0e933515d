/*
 * Holds a fingerprint provider and a string-to-int map that reset empties.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import java.util.HashMap

class StickerComparator(private val provider: StickerFingerprintProvider = StickerFingerprintProviderImpl()) {

    private val fingerprints = HashMap<String, Int>()

    fun reset() {
        fingerprints.clear()
    }
}
