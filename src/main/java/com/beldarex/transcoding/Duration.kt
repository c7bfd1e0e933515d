/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.beldarex.transcoding

class Duration
