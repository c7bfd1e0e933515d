/*
 * Reads back the destination toBundle stored, returning null when that key is absent.
 */
@file:JvmName("DeepLinkDestinationKt")

package com.beldarex.engagement.presentation.deeplink

import android.os.Bundle

fun Bundle.toDeepLinkDestinationOrNull(): DeepLinkDestination? = getParcelable<DeepLinkDestination>("deep_link_destination")
