/*
 * Merges every scene click listener into one interface, so a single object can be handed to all
 * holders.
 */
package com.beldarex.presentation.ui.broll.viewholder

interface BRollViewHolderClickListeners :
    BRollRegularSceneClickListener,
    BRollRegularUploadingSceneClickListener,
    BRollBrandSceneClickListener,
    BRollARollSceneClickListener,
    BRollBRollSceneClickListener
