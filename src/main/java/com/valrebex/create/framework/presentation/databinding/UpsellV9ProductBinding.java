package com.valrebex.create.framework.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for view_upsell_v9_product, a merge layout: its views are children of the parent it is
 * inflated into, which is the root here.
 */
public final class UpsellV9ProductBinding implements ViewBinding {
    @NonNull
    public final TextView badge;
    @NonNull
    public final TextView productDescription;
    @NonNull
    public final TextView productTitle;
    @NonNull
    private final View rootView;

    private UpsellV9ProductBinding(@NonNull View rootView, @NonNull TextView badge,
            @NonNull TextView productDescription, @NonNull TextView productTitle) {
        this.rootView = rootView;
        this.badge = badge;
        this.productDescription = productDescription;
        this.productTitle = productTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UpsellV9ProductBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_upsell_v9_product, parent);
        return bind(parent);
    }

    @NonNull
    public static UpsellV9ProductBinding bind(@NonNull View rootView) {
        int i = R.id.badge;
        TextView badge = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (badge != null) {
            i = R.id.product_description;
            TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (productDescription != null) {
                i = R.id.product_title;
                TextView productTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (productTitle != null) {
                    return new UpsellV9ProductBinding(rootView, badge, productDescription, productTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
