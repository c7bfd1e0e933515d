/*
 * Packs a target and a selector id into a Runnable so that either of two static callbacks can be
 * posted and run later.
 */
package com.beldarex.presentation.ui.stage.view;

public final class StageNavigationRunnable implements Runnable {
    public final int id;
    public final Object target;

    public StageNavigationRunnable(Object obj, int i) {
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
                // Casting a mismatched target throws ClassCastException only when run executes.
                StageFragment$initNavigation$16.pauseTimeline((StageFragment) obj);
                return;
            default:
                EditorLayout.onBottomControlsShowStart((EditorLayout) obj);
                return;
        }
    }
}
