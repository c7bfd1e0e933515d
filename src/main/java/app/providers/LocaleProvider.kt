package app.providers

/**
 * What CoreModulesA registers its DataViewSource under. No class of the app asks Koin for it or
 * calls a member of it, so it declares none.
 */
interface LocaleProvider
