/*
 * Opens purchase screens by class name and passes an UpsellOrigin between screens under one extra
 * key. openScreen and toBundlePair write the value, and the upsellOrigin accessors read it back.
 */
package com.beldarex.presentation.ui.purchase

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.purchase.UpsellOrigin

fun PurchaseAction.OpenScreen.openScreen(
    fragment: Fragment,
    requestCode: Int,
    upsellOrigin: UpsellOrigin
) {
    // Looks up the activity by reflection, so an unknown class name throws ClassNotFoundException.
    val myClass = Class.forName(activityClassName)
    val intent = Intent(fragment.requireContext(), myClass)
        .putExtra(actionBundleKey, true)
        .putExtra(UPSELL_ORIGIN_KEY, upsellOrigin)
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    fragment.startActivityForResult(intent, requestCode)
}

private const val UPSELL_ORIGIN_KEY = "UPSELL_ORIGIN_KEY"

fun UpsellOrigin.toBundlePair(): Pair<String, UpsellOrigin> = UPSELL_ORIGIN_KEY to this

/**
 * The cast fails if no origin was stored under the key.
 */
fun Intent.upsellOrigin(): UpsellOrigin = getSerializableExtra(UPSELL_ORIGIN_KEY) as UpsellOrigin

fun Bundle.upsellOrigin(): UpsellOrigin = getSerializable(UPSELL_ORIGIN_KEY) as UpsellOrigin
