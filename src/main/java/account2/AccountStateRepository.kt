package account2

/**
 * The account state that DataViewSource is built over. Nothing reads a member of it, so it
 * declares none.
 */
interface AccountStateRepository
