package app.upsell7

import dialog.DialogFlow

/**
 * The DialogFlow that CoreModulesA binds; RuntimeDefinition makes it with no arguments.
 */
class UpsellConfig : DialogFlow
