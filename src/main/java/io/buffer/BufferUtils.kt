/*
 * Low-level helpers that walk okio buffer segments in place instead of copying bytes out: a
 * multi-segment byte comparison, a line reader that strips LF or CRLF, and a trie matcher for
 * Options. Segments form a circular list, so the walkers follow next and treat arriving back at
 * head as the end of data.
 */
package io.buffer

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Lowercase hex digits indexed by nibble value, so index 10 gives the byte for 'a'.
 */
internal val HEX_DIGIT_BYTES: ByteArray =
    "0123456789abcdef"
        .toByteArray()

/**
 * Compares bytes[1 until bytesLimit] against the segment data starting at segmentPos, moving to
 * the next segment whenever one is exhausted. Index 0 is not compared here.
 */
fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int,
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var segmentData = segment.data

    for (i in 1 until bytesLimit) {
        if (segmentPos == segmentLimit) {
            // Asserts a following segment exists, so the compared range must lie within the
            // buffer.
            segment = segment.next!!
            segmentData = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (segmentData[segmentPos] != bytes[i]) return false

        segmentPos++
    }

    return true
}

/**
 * newline is the index of the LF byte. For "ab\r\n", newline is 3 and byte 2 is CR, so "ab" is
 * read and 2 bytes are skipped. For "ab\n", newline is 2, "ab" is read and 1 byte is skipped.
 */
fun Buffer.readLineUpTo(newline: Long): String {
    // Guards the lookback so that newline 0 never reads index -1 and instead returns an empty
    // line.
    if (newline > 0L) {
        val lineEnd = newline - 1L
        if (this[lineEnd] == 0x0d.toByte()) {
            // The line ends with "\r\n": drop both bytes.
            val line = readUtf8(lineEnd)
            skip(2L)
            return line
        }
    }

    val line = readUtf8(newline)
    skip(1L)
    return line
}

/**
 * Walks the trie of [options] over this buffer's bytes. Returns the selected index, or -1 when
 * nothing matches; returns -2 instead when [selectTruncated] and the buffer ends first.
 */
@Suppress("NAME_SHADOWING")
internal fun Buffer.selectFromOptions(
    options: Options,
    selectTruncated: Boolean,
): Int {
    // An empty buffer has no head; it counts as truncated when requested, otherwise as no match.
    val head = this.head ?: return if (selectTruncated) -2 else -1
    var segment: Segment? = head

    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val scanOrSelect = options.trie
    var scanOrSelectOffset = 0

    var possiblePrefixOffset = -1

    navigate@ while (true) {
        // Each node starts with a choice count and a selection index. A negative count means
        // scanning that many literal bytes. A non-negative count means selecting among that many
        // bytes, followed by that many next steps.
        val scanOrSelectChoiceCount = scanOrSelect[scanOrSelectOffset++]
        val possibleSelection = scanOrSelect[scanOrSelectOffset++]
        // Remembers the latest option that matched as a prefix, which is returned if the walk
        // later fails.
        if (possibleSelection != -1) possiblePrefixOffset = possibleSelection

        if (segment == null) break

        var nextStep: Int
        if (scanOrSelectChoiceCount < 0) { // Scan.
            val scanByteCount = -scanOrSelectChoiceCount
            val scanLimit = scanOrSelectOffset + scanByteCount

            while (true) {
                val b = data[pos++].toInt() and 0xff
                if (b != scanOrSelect[scanOrSelectOffset++]) return possiblePrefixOffset // Couldn't scan.

                val scanComplete = scanOrSelectOffset == scanLimit

                if (pos == limit) {
                    // Returning to head means the buffer is exhausted; segment becomes null so the
                    // next node's selection is still recorded before stopping.
                    segment = segment!!.next!!
                    pos = segment.pos
                    limit = segment.limit
                    data = segment.data
                    if (segment === head) {
                        // The buffer ran out before the scan finished.
                        if (!scanComplete) break@navigate
                        segment = null
                    }
                }

                if (scanComplete) {
                    nextStep = scanOrSelect[scanOrSelectOffset]
                    break
                }
            }
        } else { // Select.
            val b = data[pos++].toInt() and 0xff
            val selectLimit = scanOrSelectOffset + scanOrSelectChoiceCount
            while (true) {
                if (scanOrSelectOffset == selectLimit) return possiblePrefixOffset // Couldn't select.

                if (b == scanOrSelect[scanOrSelectOffset]) {
                    nextStep = scanOrSelect[scanOrSelectOffset + scanOrSelectChoiceCount]
                    break
                }

                scanOrSelectOffset++
            }

            if (pos == limit) {
                segment = segment!!.next!!
                pos = segment.pos
                limit = segment.limit
                data = segment.data
                if (segment === head) {
                    segment = null
                }
            }
        }

        // A non-negative step is the matched option index. A negative one is the negated offset of
        // the next node, so -12 continues at offset 12.
        if (nextStep >= 0) return nextStep
        scanOrSelectOffset = -nextStep
    }

    return if (selectTruncated) -2 else possiblePrefixOffset
}
