/*
 * Declares the DraftCreator type, an interface with no members.
 */
package com.beldarex.presentation.service.draft

interface DraftCreator {
}
