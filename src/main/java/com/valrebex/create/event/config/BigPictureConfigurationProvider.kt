package com.valrebex.create.event.config

import com.valrebex.bigpicturesdk.config.Configuration

/** Interface class for handling the configuration provisioning of the Big Picture SDK */
interface BigPictureConfigurationProvider {

    /** Provides configuration */
    fun getConfiguration(): Configuration
}
