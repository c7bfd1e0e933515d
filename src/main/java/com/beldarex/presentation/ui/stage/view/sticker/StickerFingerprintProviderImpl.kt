/*
 * Memberless fingerprint provider, used by StickerComparator as its default.
 */
package com.beldarex.presentation.ui.stage.view.sticker

class StickerFingerprintProviderImpl : StickerFingerprintProvider
