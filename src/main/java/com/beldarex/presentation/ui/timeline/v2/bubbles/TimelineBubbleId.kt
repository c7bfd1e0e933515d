/*
 * Wraps a bubble's string id in its own compile-time type, which is usually a plain String at
 * runtime.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

@JvmInline
value class TimelineBubbleId(val value: String)
