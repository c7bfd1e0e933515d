/*
 * Holds the property keys, fixed values and subscription labels that the general properties
 * provider uses to build its maps. The keys are internal to the module, while the three
 * subscription labels are public.
 */
package com.valrebex.create.event.sender

internal const val KEY_FRESNEL_VERSION = "__version"

internal const val KEY_FLOW = "flow"

internal const val VALUE_PRODUCT = "vimeo_create"

internal const val KEY_PRODUCT = "product"

internal const val KEY_PATH = "path"

/**
 * Sent as flow when the payload has no flow value.
 */
internal const val EVENT_VALUE_FLOW_WIZARD = "wizard"

internal const val KEY_SESSION_ID = "session_id"

internal const val KEY_CLIENT_TIMESTAMP = "client_timestamp"

/**
 * Uppercase "HH" is the 24-hour field; for example, 15:04 formats as "15:04".
 */
internal const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

internal const val KEY_CLIENT_VERSION = "client_ver"

internal const val KEY_CLIENTS_SESSION_START_TS = "clients_session_start_ts"

internal const val KEY_DEBUG_MODE = "debug_mode"

internal const val KEY_DEVICE_ID = "device_id"

internal const val KEY_IN_BACKGROUND = "in_background"

internal const val KEY_IS_GUEST = "is_guest"

internal const val KEY_LANG = "lang"

internal const val VALUE_PLATFORM = "android"

internal const val KEY_PLATFORM = "platform"

internal const val KEY_USER_ID = "user_id"

internal const val KEY_USER_PACKAGE_TYPE = "user_package_type"

/**
 * Label used when no user is known at all.
 */
const val SUBSCRIPTION_TYPE_UNKNOWN = "none"

const val SUBSCRIPTION_TYPE_BASIC = "basic"

const val SUBSCRIPTION_TYPE_PAID = "paid"
