package com.vimeocreate.videoeditor.moviemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for activity_main_host: the main nav host as root.
 */
public final class ActivityMainHostBinding implements ViewBinding {

    public final FragmentContainerView mainHostFragment;

    public ActivityMainHostBinding(FragmentContainerView mainHostFragment) {
        this.mainHostFragment = mainHostFragment;
    }

    @Override
    public View getRoot() {
        return mainHostFragment;
    }

    public static ActivityMainHostBinding inflate(LayoutInflater inflater) {
        return new ActivityMainHostBinding((FragmentContainerView) inflater.inflate(R.layout.activity_main_host, null, false));
    }
}
