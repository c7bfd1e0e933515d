package api

/**
 * The app's service API, created by Retrofit from its interface.
 */
interface ServiceApi
