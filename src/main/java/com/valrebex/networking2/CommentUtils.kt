@file:JvmName("CommentUtils")

package com.valrebex.networking2

import com.valrebex.networking2.enums.CommentType
import com.valrebex.networking2.enums.StringValue

/**
 * Utility function to return the [CommentType] for a given [Comment]
 *
 * @return [CommentType] based on the value from [Comment.rawType], or [CommentType.UNKNOWN] if none matches
 */
val Comment.type: CommentType
   get() {
      val rawCommentTypeValue = rawType
      // The first entry whose value equals rawType wins. A rawType that matches no entry falls
      // back to UNKNOWN.
      return CommentType.values()
         .firstOrNull { (it as StringValue).value == rawCommentTypeValue }
         ?: CommentType.UNKNOWN
   }
