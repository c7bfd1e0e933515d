/*
 * Binds the gallery story bottom sheet layout, whose root is a CardView, to typed fields for five
 * named children plus the root itself. bind treats the root as the galleryStoryBottomSheet view.
 * It then looks up, in order, the collapsed container, the story layout, the selected-assets card,
 * its RecyclerView and the title container. A missing child aborts the chain and raises a
 * NullPointerException that names the first absent ID.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class GalleryStoryBottomSheetBinding implements ViewBinding {

    /**
     * Same object as galleryStoryBottomSheet; bind fills both fields from a single cast.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView galleryStoryBottomSheet;
    @NonNull
    public final ConstraintLayout galleryStoryCollapsedContainer;
    @NonNull
    public final FrameLayout galleryStoryLayout;
    @NonNull
    public final CardView galleryStorySelectedAssets;
    @NonNull
    public final RecyclerView galleryStorySelectedAssetsList;
    @NonNull
    public final LinearLayout galleryStoryTitleContainer;

    /**
     * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
     * galleryStoryBottomSheet.
     */
    private GalleryStoryBottomSheetBinding(@NonNull CardView rootView, @NonNull CardView galleryStoryBottomSheet,
                                           @NonNull ConstraintLayout galleryStoryCollapsedContainer,
                                           @NonNull FrameLayout galleryStoryLayout,
                                           @NonNull CardView galleryStorySelectedAssets,
                                           @NonNull RecyclerView galleryStorySelectedAssetsList,
                                           @NonNull LinearLayout galleryStoryTitleContainer) {
        this.rootView = rootView;
        this.galleryStoryBottomSheet = galleryStoryBottomSheet;
        this.galleryStoryCollapsedContainer = galleryStoryCollapsedContainer;
        this.galleryStoryLayout = galleryStoryLayout;
        this.galleryStorySelectedAssets = galleryStorySelectedAssets;
        this.galleryStorySelectedAssetsList = galleryStorySelectedAssetsList;
        this.galleryStoryTitleContainer = galleryStoryTitleContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryStoryBottomSheetBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so on the failure path it names the child that
        // was null. The root cast comes before any assignment, so an exit after a null lookup
        // always has id set to a child ID.
        int id;
        missingId:
        {
            // The root itself serves as galleryStoryBottomSheet, so it is cast instead of searched
            // for; a root that is not a CardView throws ClassCastException here, before any
            // lookup.
            CardView galleryStoryBottomSheet = (CardView) rootView;
            id = R.id.gallery_story_collapsed_container;
            ConstraintLayout galleryStoryCollapsedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (galleryStoryCollapsedContainer != null) {
                id = R.id.gallery_story_layout;
                FrameLayout galleryStoryLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (galleryStoryLayout != null) {
                    id = R.id.gallery_story_selected_assets;
                    CardView galleryStorySelectedAssets = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (galleryStorySelectedAssets != null) {
                        id = R.id.gallery_story_selected_assets_list;
                        RecyclerView galleryStorySelectedAssetsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (galleryStorySelectedAssetsList != null) {
                            id = R.id.gallery_story_title_container;
                            LinearLayout galleryStoryTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (galleryStoryTitleContainer != null) {
                                // Only reached once all five child lookups have succeeded.
                                return new GalleryStoryBottomSheetBinding(galleryStoryBottomSheet,
                                        galleryStoryBottomSheet, galleryStoryCollapsedContainer,
                                        galleryStoryLayout, galleryStorySelectedAssets,
                                        galleryStorySelectedAssetsList, galleryStoryTitleContainer);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message,
        // for example ending in id/gallery_story_layout when that frame is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
