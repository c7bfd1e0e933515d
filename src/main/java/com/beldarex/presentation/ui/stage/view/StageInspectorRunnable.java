/*
 * Lets one Runnable class carry either of two static callbacks, chosen by id when it runs and
 * applied to the stored target.
 */
package com.beldarex.presentation.ui.stage.view;

public final class StageInspectorRunnable implements Runnable {
    public final int id;
    public final Object target;

    public StageInspectorRunnable(Object obj, int i) {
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
                // A target whose type does not match its id fails here with ClassCastException.
                StageFragment$initInspector$3.stopVideos((StageFragment) obj);
                return;
            default:
                EditorLayout.onBottomControlsShowEnd((EditorLayout) obj);
                return;
        }
    }
}
