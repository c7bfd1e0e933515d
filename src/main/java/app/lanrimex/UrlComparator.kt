package app.lanrimex

/**
 * Orders server urls alphabetically, ignoring case.
 */
class UrlComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int = first.compareTo(second, ignoreCase = true)
}
