/*
 * Thrown when a DI application start is attempted after one has already started. Its message is
 * fixed.
 */
package di.exceptions

class AlreadyStartedException : Exception("A Koin Application has already been started")
