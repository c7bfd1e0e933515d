/*
 * Runs the owner's privacy-state load with no video and returns that result unchanged.
 */
package app.publish2

class PrivacyFetchContinuation(
    private val owner: PrivacyViewModel,
) {
    suspend fun invoke() = owner.loadPrivacyStates(null)
}
