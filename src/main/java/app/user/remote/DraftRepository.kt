package app.user.remote

/**
 * Loads the pages of the user's drafts (the video list of drafts), apart from the other page
 * loaders.
 */
interface DraftRepository : PageLoader
