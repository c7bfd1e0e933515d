/*
 * Plain Exception subclass carrying only a caller-supplied message, with no cause attached.
 */
package di.exceptions

class ConfigException(msg: String) : Exception(msg)
