/*
 * Declares a single call that schedules the creation-flow data worker when it is due.
 */
package com.beldarex.presentation.util

interface CoreWorkerManager {

    fun prepareCreationFlowWorker()
}
