/*
 * Holds typed references to the music screen's views: the selected-track panel, tab strip,
 * toolbar, bottom card, upload error widget and pager. bind resolves each one by id under the
 * supplied root in a fixed order. It returns a binding only when all six are present; otherwise it
 * throws a NullPointerException naming the first id that was not found. The selected-track child
 * is wrapped in a SelectedTrackBinding, so its inner views are reached through that nested object
 * rather than through this class.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.ToolbarView;
import com.beldarex.presentation.ui.music.view.widget.LocalMusicUploadingErrorView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectedTrackBinding selectedTrack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final CardView trackBottomView;

  @NonNull
  public final LocalMusicUploadingErrorView uploadingError;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectedTrackBinding selectedTrack, @NonNull TabLayout tabLayout,
      @NonNull ToolbarView toolbar, @NonNull CardView trackBottomView,
      @NonNull LocalMusicUploadingErrorView uploadingError, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.selectedTrack = selectedTrack;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.trackBottomView = trackBottomView;
    this.uploadingError = uploadingError;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. With both toolbar
      // and view_pager missing, the exception names toolbar.
      id = R.id.selected_track;
      View selectedTrack = ViewBindings.findChildViewById(rootView, id);
      if (selectedTrack == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found and before the remaining ids
      // are checked. Anything SelectedTrackBinding.bind throws therefore surfaces ahead of a later
      // missing-id error.
      SelectedTrackBinding binding_selectedTrack = SelectedTrackBinding.bind(selectedTrack);

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = (ToolbarView) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.track_bottom_view;
      CardView trackBottomView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (trackBottomView == null) {
        break missingId;
      }

      id = R.id.uploading_error;
      // The cast runs before the null check. A null result passes through it, but a view with this
      // id of another type throws ClassCastException instead of producing the missing-id message.
      LocalMusicUploadingErrorView uploadingError =
          (LocalMusicUploadingErrorView) ViewBindings.findChildViewById(rootView, id);
      if (uploadingError == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a ConstraintLayout passes every lookup and
      // then fails here with ClassCastException rather than the missing-id exception.
      return new FragmentMusicBinding((ConstraintLayout) rootView, binding_selectedTrack, tabLayout,
          toolbar, trackBottomView, uploadingError, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
