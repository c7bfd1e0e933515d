/*
 * A marker type with no members of its own.
 */
package com.beldarex.presentation.util

interface SendReportUtil
