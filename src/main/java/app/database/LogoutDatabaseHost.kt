package app.database

/**
 * Marks the holder that empties the app's databases when the user logs out.
 */
interface LogoutDatabaseHost
