/*
 * Preference key for the one-time first-connect analytics flag.
 */
package app.login

const val IS_FIRST_TIME_CONNECT: String = "IS_FIRST_TIME_CONNECT"
