/*
 * Re-invokes TitleTextField with the stored text and callback, ignoring the incoming changed value
 * and setting the lowest bit.
 */
package app.transcript.ui

import r1.Composer

class LabelTextContent(
    val text: String,
    val changedFlags: Int,
    val onChange: (String) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = changedFlags or 1
        TitleTextField(text, onChange, composer, flags)
    }
}
