/*
 * Binds the no-permission local media layout: an image, header and message text views and the
 * permission_allow text view, all inside a ConstraintLayout root that is also exposed as
 * noPermissionLocalMediaHolder. bind finds appCompatImageView first, then casts the root, then
 * finds the three text views. Any absent child stops the chain and leads to a NullPointerException
 * carrying that child's resource name.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class NoPermissionLocalMediaBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Named after its resource ID, appCompatImageView, which bind looks up first.
     */
    @NonNull
    public final AppCompatImageView appCompatImageView;
    /**
     * Holds the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout noPermissionLocalMediaHolder;
    @NonNull
    public final AppCompatTextView permissionAddMediaHeader;
    @NonNull
    public final AppCompatTextView permissionAddMediaMessage;
    @NonNull
    public final AppCompatTextView permissionAllow;

    private NoPermissionLocalMediaBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AppCompatImageView appCompatImageView,
                                          @NonNull ConstraintLayout noPermissionLocalMediaHolder,
                                          @NonNull AppCompatTextView permissionAddMediaHeader,
                                          @NonNull AppCompatTextView permissionAddMediaMessage,
                                          @NonNull AppCompatTextView permissionAllow) {
        this.rootView = rootView;
        this.appCompatImageView = appCompatImageView;
        this.noPermissionLocalMediaHolder = noPermissionLocalMediaHolder;
        this.permissionAddMediaHeader = permissionAddMediaHeader;
        this.permissionAddMediaMessage = permissionAddMediaMessage;
        this.permissionAllow = permissionAllow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoPermissionLocalMediaBinding bind(@NonNull View rootView) {
        // Names the child being searched for; it keeps its value after the block so the error path
        // knows which lookup returned null.
        int id;
        missingId:
        {
            id = R.id.appCompatImageView;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView != null) {
                // This cast runs after the first lookup. A root that is not a ConstraintLayout and
                // has no appCompatImageView child therefore throws NullPointerException for that
                // ID, while one that has the child throws ClassCastException here.
                ConstraintLayout noPermissionLocalMediaHolder = (ConstraintLayout) rootView;

                id = R.id.permission_add_media_header;
                AppCompatTextView permissionAddMediaHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (permissionAddMediaHeader != null) {
                    id = R.id.permission_add_media_message;
                    AppCompatTextView permissionAddMediaMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (permissionAddMediaMessage != null) {
                        id = R.id.permission_allow;
                        AppCompatTextView permissionAllow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (permissionAllow != null) {
                            // Reached only when all four children were found; the root is passed
                            // twice.
                            return new NoPermissionLocalMediaBinding((ConstraintLayout) rootView,
                                    appCompatImageView, noPermissionLocalMediaHolder,
                                    permissionAddMediaHeader, permissionAddMediaMessage, permissionAllow);
                        }
                    }
                }
            }
        }
        // For example, a layout without the allow view ends here with the resource name of
        // R.id.permission_allow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
