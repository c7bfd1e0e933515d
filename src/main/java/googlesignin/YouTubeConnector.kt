package googlesignin

import signin.SignInClient

/**
 * Connects the user's Google account with YouTube access for publishing; [GoogleSignInOptionsProvider]
 * is the program's one.
 */
interface YouTubeConnector : SignInClient
