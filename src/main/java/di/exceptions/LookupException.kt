/*
 * Exception holding only the given string as its message, with no cause.
 */
package di.exceptions

class LookupException(s: String) : Exception(s)
