/*
 * Declares an empty interface with no members to implement.
 */
package com.beldarex.domain.repository

interface VideoStatusRepository {
}
