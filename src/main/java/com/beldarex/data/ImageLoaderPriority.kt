/*
 * Request priorities callers can choose; ImageLoaderImpl maps them onto Glide priorities.
 */
package com.beldarex.data

enum class ImageLoaderPriority { IMMEDIATE, HIGH, NORMAL, LOW }
