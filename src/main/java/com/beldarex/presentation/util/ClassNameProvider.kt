/*
 * A marker interface with no members; implementing it adds no behavior by itself.
 */
package com.beldarex.presentation.util

interface ClassNameProvider
