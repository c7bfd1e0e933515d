/*
 * Declares an empty interface; it defines no members to implement.
 */
package com.beldarex.domain.interactions

interface DraftPreviewDesignInteraction
