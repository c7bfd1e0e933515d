package dataview

import account2.AccountStateRepository
import app.providers.LocaleProvider

/**
 * The LocaleProvider that CoreModulesA binds, holding the account state it is built over.
 */
class DataViewSource(private val accountStateRepository: AccountStateRepository) : LocaleProvider
