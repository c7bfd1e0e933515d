/*
 * Gives each TierType a numeric weight in steps of 100, with UNKNOWN equal to BASIC at 0.
 */
@file:JvmName("TierTypeKt")

package com.valrebex.create.framework.domain.model

val TierType.weight: Int
    get() = when (this) {
        TierType.BASIC -> 0
        TierType.UNKNOWN -> 0
        TierType.PLUS -> 100
        TierType.PRO -> 200
        TierType.BUSINESS -> 300
    }
