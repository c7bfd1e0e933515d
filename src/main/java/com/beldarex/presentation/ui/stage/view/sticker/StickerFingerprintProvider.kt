/*
 * Declares a fingerprint provider type that has no members.
 */
package com.beldarex.presentation.ui.stage.view.sticker

interface StickerFingerprintProvider
