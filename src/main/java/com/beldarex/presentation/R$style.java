/*
 * Declares eleven int constants named after styles and themes. Each is a compile-time literal that
 * is copied into any class reading it.
 */
package com.beldarex.presentation;

public final class R$style {
  public static final int Animation_AppCompat_Dialog = 2132017161;

  public static final int BRollToastText = 2132017175;

  /**
   * CoreBottomSheetDialogTheme at 2132017484 and CoreTheme at 2132017486 differ by two. The values
   * still rise strictly down the class, so none repeat.
   */
  public static final int CoreBottomSheetDialogTheme = 2132017484;

  public static final int CoreTheme = 2132017486;

  public static final int CoreTheme_Dialog_PreviewStyle = 2132017487;

  public static final int CoreTheme_Translucent = 2132017489;

  public static final int GalleryPreviewDialog = 2132017563;

  public static final int OutsideBorderCardView = 2132017633;

  public static final int StageLayoutDialogStyle = 2132017822;

  public static final int TranslucentTheme = 2132018190;

  public static final int dialog_animation_fade = 2132018584;
}
