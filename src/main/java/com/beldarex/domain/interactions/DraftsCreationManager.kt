package com.beldarex.domain.interactions

/**
 * The last two flags default to false, so only the first two must be implemented.
 */
interface DraftsCreationManager {
    /**
     * Whether we need to create new draft on vimeo network when creating new draft or opening draft by id
     */
    fun shouldCreateVimeoVideo(): Boolean

    /**
     * Whether we need to open rendering screen during creating draft or opening draft by id
     */
    fun shouldOpenRenderingScreen(): Boolean

    /**
     * Whether the new network flow should be used
     */
    fun shouldUseNewNetworkFlow(): Boolean = false

    /**
     * Whether Vimeo eligibility should be checked
     */
    fun shouldCheckVimeoEligibility(): Boolean = false
}
