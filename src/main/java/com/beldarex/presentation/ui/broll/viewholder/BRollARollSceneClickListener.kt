/*
 * Click listener for A-roll scenes, reusing the regular scene callback unchanged.
 */
package com.beldarex.presentation.ui.broll.viewholder

interface BRollARollSceneClickListener : BRollRegularSceneClickListener
