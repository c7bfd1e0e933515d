package zalvalix

/**
 * Number of words in the text, words being separated by whitespace.
 */
internal fun String.wordCount(): Int = split(Regex("\\s+")).count { it.isNotEmpty() }
