package com.valrebex.create.framework.domain.model

/**
 * The user's active membership package and its account type.
 */
data class ActivePackage(val title: String, val type: VimeoAccountType) {
    val weight: Int
        get() = type.weight

    /**
     * Delegates the comparison to the account type, so packages rank exactly as their types do.
     */
    fun isWeightEnoughFor(target: VimeoAccountType): Boolean = type.isWeightEnoughFor(target)
}
