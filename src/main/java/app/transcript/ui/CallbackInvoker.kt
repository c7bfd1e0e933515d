/*
 * Wraps a no-argument callback; invoking the wrapper delegates straight to it.
 */
package app.transcript.ui

class CallbackInvoker(val callback: () -> Unit) : () -> Unit by callback
