package dialog

/**
 * What CoreModulesA registers its UpsellConfig under. No class of the app asks Koin for it or calls
 * a member of it, so it declares none.
 */
interface DialogFlow
