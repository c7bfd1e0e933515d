/*
 * Scene record holding its layout, hidden and duration flags, storyboard link and roll relations;
 * equality compares every field.
 */
package com.beldarex.data.dao.entity

/**
 * duplicateFrom, splitFrom and aRollId may be null; bRolls is a list of strings.
 */
data class SceneSafe constructor(
    val id: String,
    val layoutId: String,
    val hidden: Boolean,
    val autoDuration: Boolean,
    val duration: Float,
    val duplicateFrom: String?,
    val splitFrom: String?,
    val storyboardId: String,
    val aRollId: String?,
    val canBeARoll: Boolean,
    val isAroll: Boolean,
    val bRolls: List<String>,
    val maxBrollDurations: Float
)
