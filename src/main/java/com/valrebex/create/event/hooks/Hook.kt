/*
 * Base for hooks: subclasses implement invoke(event, payload), and events names the events they
 * handle.
 */
package com.valrebex.create.event.hooks

abstract class Hook(vararg val events: String) : (String, Map<String, Any?>) -> Unit
