/*
 * Lets any fragment refresh purchase status through the Koin-provided PurchaseStatusHolder.
 */
@file:JvmName("PurchaseStatusHolderKt")

package com.beldarex.presentation.ui.purchase

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.get

fun Fragment.refreshPurchaseInfo() = get<PurchaseStatusHolder>().refreshPurchaseInfo()
