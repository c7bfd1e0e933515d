/*
 * Declares no members of its own; it only extends BaseResourcesProvider.
 */
package com.beldarex.presentation.util

interface ResourcesProvider:
    BaseResourcesProvider
