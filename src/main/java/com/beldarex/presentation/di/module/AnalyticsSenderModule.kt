/*
 * Builds one app-wide event sender whose coroutines run on a single dedicated thread, fed by every
 * event dispatcher and interceptor the loaded modules declare.
 */
package com.beldarex.presentation.di.module

import com.beldarex.analytics.EventDispatcher
import com.beldarex.analytics.EventInterceptor
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.EventSenderImpl
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.plus
import org.koin.core.qualifier.named
import org.koin.dsl.module

val senderModule = module(createdAtStart = false) {
    // The name lets the sender find this exact dispatcher instead of any other CoroutineDispatcher
    // binding, and it has one backing thread for the app's life.
    single<CoroutineDispatcher>(named("SINGLE_THREAD_DISPATCHER")) { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
    single<EventSender> {
        val dispatcher = get<CoroutineDispatcher>(named("SINGLE_THREAD_DISPATCHER"))
        // GlobalScope ties the sender to no lifecycle, and distinct() drops repeated instances,
        // for example one object returned through two bindings.
        EventSenderImpl(
            GlobalScope + dispatcher,
            getAll<EventDispatcher>().distinct(),
            getAll<EventInterceptor>().distinct()
        )
    }
}
