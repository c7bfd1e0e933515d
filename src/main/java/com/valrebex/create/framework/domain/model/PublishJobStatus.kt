/*
 * States a publish job can report; PublishJob parcels them by constant name.
 */
package com.valrebex.create.framework.domain.model

enum class PublishJobStatus {
    ERROR,
    FINISHED,
    IN_PROGRESS,
    UNKNOWN
}
