package com.valrebex.create.framework.domain.model

/**
 * Enum class to define cache refresh policy by type.
 */
enum class RefreshPolicy {
    /**
     * LOCAL and REMOTE name the cache refresh policy types.
     */
    LOCAL,
    REMOTE
}
