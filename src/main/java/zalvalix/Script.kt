/*
 * Script text paired with its duration in milliseconds; equality compares both fields.
 */
package zalvalix

data class Script(val text: String, val durationInMillis: Long)
