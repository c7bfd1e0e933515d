package com.valrebex.create.event

// We need to intercept these events and do some custom processing on them
private const val TRY_PRO_ACTION = "try_pro"
/**
 * Any action added here also needs a branch in intercept, or it is dropped without being logged at
 * all.
 */
internal val INTERCEPTED_EVENTS = listOf(TRY_PRO_ACTION)

/**
 * Suffixes of the additional copies sent for every intercepted "try_pro" event.
 */
internal val ADDITIONAL_TRY_PRO_EVENTS = listOf(
    "inten", "latam", "uk", "int1", "row", "deit", "brpt"
)
