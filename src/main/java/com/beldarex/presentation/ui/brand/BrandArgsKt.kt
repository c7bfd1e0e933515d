/*
 * Reads `BrandFragment` arguments using the same keys `BrandArgs.toBundle` writes. Each property
 * returns null when arguments or the key are missing.
 */
package com.beldarex.presentation.ui.brand

internal const val KEY_VSID = "KEY_VSID"
val BrandFragment.vsid: String? get() = arguments?.getString(KEY_VSID)

internal const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
/**
 * This is a one-shot read: the key is removed after reading, so a second access returns null.
 */
val BrandFragment.requestCode: BrandRequestCode? get() = (arguments?.getSerializable(KEY_REQUEST_CODE) as? BrandRequestCode)
    .also { arguments?.remove(KEY_REQUEST_CODE) }

internal const val KEY_ENABLE_OUTRO = "KEY_ENABLE_OUTRO"
/**
 * `containsKey` is checked first because `getBoolean` would return false for a missing key instead
 * of null.
 */
val BrandFragment.enableOutro: Boolean? get() = if (arguments?.containsKey(KEY_ENABLE_OUTRO) == true) arguments?.getBoolean(KEY_ENABLE_OUTRO) else null

internal const val KEY_ENABLE_LOGO = "KEY_ENABLE_LOGO"
val BrandFragment.enableLogo: Boolean? get() = if (arguments?.containsKey(KEY_ENABLE_LOGO) == true) arguments?.getBoolean(KEY_ENABLE_LOGO) else null
