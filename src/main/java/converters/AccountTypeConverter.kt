package converters

/**
 * The account type converter the user account DAO holds; the account type column is written and
 * read through VimeoAccountType.value in the DAO itself.
 */
class AccountTypeConverter
