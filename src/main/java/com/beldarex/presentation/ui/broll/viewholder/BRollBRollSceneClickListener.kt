/*
 * Click listener for B-roll scenes, reusing the regular scene callback unchanged.
 */
package com.beldarex.presentation.ui.broll.viewholder

interface BRollBRollSceneClickListener : BRollRegularSceneClickListener
