/*
 * Maps stored integer codes to video migration states.
 */
package com.valrebex.create.framework.domain.model.user

enum class MigrationStatus(val intValue: Int) {
    BEFORE_MIGRATION(0),
    IN_PROGRESS(1),
    MIGRATION_FINISHED(2);

    companion object {
        /**
         * Null or unknown codes, such as 5, give BEFORE_MIGRATION instead of throwing.
         */
        fun safeValueOf(intValue: Int?): MigrationStatus =
            values().firstOrNull { status -> status.intValue == intValue } ?: BEFORE_MIGRATION
    }
}
