package app.marketing

import com.salesforce.marketingcloud.MarketingCloudSdk
import qf.Task
import qf.k_2
import app.marketing.b_2

/**
 * Holder shared by two callbacks; what the three values are depends on the callback that runs.
 */
class ContactKeySyncTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : qf.a_2<Any?, Any?>, MarketingCloudSdk.WhenReadyListener {

    /**
     * Chains the follow-up work when the second task has a result whose `c` differs from the
     * third task's result; otherwise yields a task holding `false`.
     */
    override fun d(task: Task<Any?>): Any? {
        val owner = first as b_2
        val latestTask = second as Task<*>
        val previousTask = third as Task<*>
        if (latestTask.o() && latestTask.k() != null) {
            val latest = latestTask.k() as wj.d_2
            // If the previous task fails o(), or its result is null, the latest result is stored
            // anyway.
            if (previousTask.o()) {
                val previous = previousTask.k() as wj.d_2?
                if (previous != null && latest.c == previous.c) {
                    // No change, nothing to chain
                    return k_2.e(false)
                }
            }
            val cacheClient = owner.d
            val storeCall = z6.j_2(1, cacheClient, latest)
            val executor = cacheClient.a
            // Both the store call and wj.b_2 run on the cache client's executor. The final step
            // runs on owner.b with dc.j_2.
            val storeTask = k_2.c(executor, storeCall).p(executor, wj.b_2(cacheClient, latest))
            return storeTask.g(owner.b, dc.j_2(owner))
        }
        return k_2.e(false)
    }

    /**
     * Updates the contact key and user attributes in Marketing Cloud.
     */
    override fun ready(marketingCloudSdk: MarketingCloudSdk) {
        val appUserId = first as String
        val contactKey = second as String?
        val userId = third as String?
        val registrationManager = marketingCloudSdk.registrationManager
        val editor = registrationManager.edit()
        // A non-empty contactKey wins, then "vimeo_" plus userId, then "magisto_" plus appUserId.
        // For example, contactKey "" and userId "42" give "vimeo_42".
        val newContactKey = when {
            !contactKey.isNullOrEmpty() -> contactKey
            userId != null -> "vimeo_$userId"
            else -> "magisto_$appUserId"
        }
        // Skips setContactKey when the key is unchanged. The attributes below are still written.
        if (newContactKey != registrationManager.contactKey) {
            iy.a_2.a.b("SalesForce - setting new contact key = [$newContactKey]")
            editor.setContactKey(newContactKey)
        } else {
            iy.a_2.a.b("SalesForce - not updating contact key as it hasn't changed")
        }

        // user_id is set only for a non-empty userId. magisto_user_id and commit run on every
        // call.
        if (userId != null && userId.isNotEmpty()) {
            editor.setAttribute("user_id", userId)
        }
        editor.setAttribute("magisto_user_id", appUserId)
            .commit()
    }

}
