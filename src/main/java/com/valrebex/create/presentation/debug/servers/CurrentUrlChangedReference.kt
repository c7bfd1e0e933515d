/*
 * Forwards each URL string it is invoked with to the view model's onCurrentUrlChanged.
 */
package com.valrebex.create.presentation.debug.servers

import app.lanrimex.DebugServerViewModel

class CurrentUrlChangedReference(private val receiver: DebugServerViewModel) :
    (String) -> Unit {
    override fun invoke(url: String) {
        receiver.onCurrentUrlChanged(url)
    }
}
