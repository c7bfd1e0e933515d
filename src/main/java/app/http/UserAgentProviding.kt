package app.http

/**
 * The User-Agent header value sent with the app's requests.
 */
interface UserAgentProviding {
    val userAgent: String
}
