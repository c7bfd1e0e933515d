/*
 * Maps a ProgrammedCinemaItem's rawType to the ProgrammedContentItemType constant whose value
 * equals it, returning UNKNOWN when no constant matches.
 */
package com.valrebex.networking2

import com.valrebex.networking2.enums.ProgrammedContentItemType

/**
 * Get the [ProgrammedContentItemType] for a given [ProgrammedCinemaItem].
 */
val ProgrammedCinemaItem.type: ProgrammedContentItemType
    get() {
        val type = rawType
        return ProgrammedContentItemType::class.java.enumConstants
            ?.filterIsInstance<ProgrammedContentItemType>()
            ?.firstOrNull { it.value == type }
            ?: ProgrammedContentItemType.UNKNOWN

    }
