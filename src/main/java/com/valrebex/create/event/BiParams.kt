package com.valrebex.create.event

/**
 * Field names and values shared by several analytics events.
 */
object BiParams {
    const val FIELD_APP_SESSION_ID = "app_session_id"
}
