package auth

/**
 * The Vimeo access token of the signed-in user, null when nobody is signed in.
 */
interface VimeoTokenProvider {
    fun getAccessToken(): String?

    fun isLoggedIn(): Boolean
}
