package com.valrebex.create.app

import app.lifecycle.LifecycleListener

/**
 * Holds every lifecycle listener bound in the container, each once.
 */
class AppLifecycleObserver(private val listeners: List<LifecycleListener>)
