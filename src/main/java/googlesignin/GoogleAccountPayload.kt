/*
 * Carries the email, ID token and OAuth access token from one sign-in.
 */
package googlesignin

data class GoogleAccountPayload(
    val email: String,
    val idToken: String,
    val accountToken: String
)
