/*
 * Stores a target and a selector id so a single Runnable type can defer one of two static calls;
 * the id decides which call runs and which cast applies.
 */
package com.beldarex.presentation.ui.stage.view;

public final class StageSwitchRunnable implements Runnable {
    public final int id;
    public final Object target;

    public StageSwitchRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    // id 0 targets a StageFragment, any other id an EditorLayout
    @Override
    public final void run() {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The cast fails with ClassCastException if the target and the id do not match.
                StageFragment$initNavigation$7.pauseScene((StageFragment) obj);
                return;
            default:
                EditorLayout.onBottomControlsHideEnd((EditorLayout) obj);
                return;
        }
    }
}
