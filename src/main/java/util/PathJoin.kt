package util

/**
 * This URI with [path] appended, with one slash between them.
 */
fun String.joinPath(path: String): String = trimEnd('/') + "/" + path.trimStart('/')
