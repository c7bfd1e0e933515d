package com.valrebex.create.framework.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for activity_upload_media: the nav host of the upload-media graph as root.
 */
public final class ActivityUploadMediaBinding implements ViewBinding {

    private final View rootView;

    private ActivityUploadMediaBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityUploadMediaBinding inflate(LayoutInflater inflater) {
        return new ActivityUploadMediaBinding(inflater.inflate(R.layout.activity_upload_media, null, false));
    }
}
