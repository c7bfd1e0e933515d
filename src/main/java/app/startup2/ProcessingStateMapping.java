/*
 * Builds, once when the class loads, a table from each ProcessingState ordinal to a case number
 * from 1 to 14, so code can switch on a plain int instead of the enum.
 */
package app.startup2;

import com.beldarex.domain.model.processing.ProcessingState;

public final class ProcessingStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the number of constants so every ordinal is a valid index; a state not assigned
        // below keeps the default 0, while for example mapping[UPLOAD_CANCELED.ordinal()] becomes
        // 3.
        int[] mapping = new int[ProcessingState.values().length];
        mapping[ProcessingState.UPLOAD_FAILED.ordinal()] = 1;
        mapping[ProcessingState.UPLOAD_FATAL_ERROR.ordinal()] = 2;
        mapping[ProcessingState.UPLOAD_CANCELED.ordinal()] = 3;
        mapping[ProcessingState.SHORT_MEDIA_DURATION_ERROR.ordinal()] = 4;
        mapping[ProcessingState.FILE_NOT_EXIST_EXCEPTION.ordinal()] = 5;
        mapping[ProcessingState.MAKE_FAILED.ordinal()] = 6;
        mapping[ProcessingState.UPLOAD_FAILED_REACHED_QUOTA.ordinal()] = 7;
        mapping[ProcessingState.INSTANT_PLAYBACK_STARTED.ordinal()] = 8;
        mapping[ProcessingState.MAKE_SUCCEEDED.ordinal()] = 9;
        mapping[ProcessingState.PREPARING.ordinal()] = 10;
        mapping[ProcessingState.UPLOAD_IN_PROGRESS.ordinal()] = 11;
        mapping[ProcessingState.WAIT.ordinal()] = 12;
        mapping[ProcessingState.INSTANT_PLAYBACK_FINISHING.ordinal()] = 13;
        mapping[ProcessingState.UPLOAD_SUCCEEDED.ordinal()] = 14;
        $EnumSwitchMapping$0 = mapping;
    }

    public ProcessingStateMapping() {

    }
}
