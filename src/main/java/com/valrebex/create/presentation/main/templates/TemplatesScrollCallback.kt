/*
 * Reports each scroll event to the fragment's analytics sender under its flow name, with whether
 * it was vertical.
 */
package com.valrebex.create.presentation.main.templates

class TemplatesScrollCallback(private val fragment: VimeoTemplatesFragment) :
    Function1<Boolean, Unit> {

    override fun invoke(isVerticalScroll: Boolean) {
        fragment.analyticsSender.sendScrollInScreen(
            fragment.flowName,
            isVerticalScroll
        )
    }

}
