/*
 * Hands out player assignments by index. Each one is created on first request from the preferences
 * factory with repeat-all mode, then kept in a list that iteration and release walk over. The two
 * strategies differ only in when isLimitReached reports the limit.
 */
package com.beldarex.engagement.player

import android.content.Context
import app.video.player.EngagementPreferences
import app.video.player.VideoPlayer

/**
 * Helper classes to describe the algorithm of creating Engagement player managers
 */
sealed class ManagersCreationStrategy : Iterable<PlayerAssignment> {

    abstract val assignments: MutableList<PlayerAssignment>

    abstract operator fun get(index: Int): PlayerAssignment

    abstract fun isLimitReached(index: Int): Boolean

    override fun iterator(): Iterator<PlayerAssignment> = assignments.iterator()
    /**
     * Each assignment is released before the list is cleared, so a later get builds fresh players.
     */
    fun release() {
        assignments.forEach { it.release() }
        assignments.clear()
    }

    open class DynamicUnlimited(
        private val context: Context,
        private val factory: EngagementPreferences
    ) : ManagersCreationStrategy() {

        override val assignments: MutableList<PlayerAssignment> = mutableListOf()

        override fun get(index: Int): PlayerAssignment {
            // A missing index creates a new assignment and appends it to the end of the list.
            return assignments.getOrNull(index)
                ?: PlayerAssignment((factory.create(context))).apply {
                    manager.setRepeatMode(VideoPlayer.RepeatMode.ALL)
                    assignments.add(this)
                }
        }

        override fun isLimitReached(index: Int) = false
    }

    class DynamicLimited(context: Context, factory: EngagementPreferences, private val limit: Int)
        : DynamicUnlimited(context, factory) {
        /**
         * Only an exact match counts: with a limit of 3, index 3 is true and index 4 is false.
         */
        override fun isLimitReached(index: Int): Boolean = index == limit
    }
}
