/*
 * Declares no members, so it serves only as a type to implement.
 */
package com.beldarex.domain.interactions

interface AutomationConsentProvider
