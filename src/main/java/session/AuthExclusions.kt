package session

/**
 * Hosts whose requests [AuthInterceptor] neither holds back during a re-authentication nor answers
 * 401/403 for: none of the app server's hosts are excluded.
 */
object AuthExclusions {
    val excludedHosts: Set<String> = emptySet()
}
