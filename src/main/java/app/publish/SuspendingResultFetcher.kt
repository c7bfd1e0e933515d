package app.publish

import app.user.remote.ResponseFetcher
import kotlin.coroutines.suspendCoroutine
import registry.ServiceRegistry
import services.ServiceKey
import services.ServiceLocator
import tasks.TaskEvent

/**
 * Turns the registry's callback-based result request into a suspend call; the coroutine resumes
 * only when the result or error listener fires.
 */
class SuspendingResultFetcher : ResponseFetcher {
    override suspend fun fetch(): Any? = suspendCoroutine { cont ->
        // Reads the locator's static state before resolving it from the registry
        ServiceLocator.lock
        val task = (ServiceRegistry.getInstance().getService(ServiceKey::class.java) as ServiceLocator).requestResult()
        task.addResultListener(TaskEvent.DEFAULT, ResultCallback(cont))
        task.addErrorListener(FirebaseInstanceIdCallback(cont))
    }
}
