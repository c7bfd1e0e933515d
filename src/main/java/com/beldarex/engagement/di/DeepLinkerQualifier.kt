/*
 * A single-constant enum naming the templates deep linker, usable as a dependency-injection
 * qualifier.
 */
package com.beldarex.engagement.di

enum class DeepLinkerQualifier {
    TEMPLATES_DEEP_LINKER
}
