/*
 * Declares one public static final int, menu_multi_select_storyboard, which is inlined into
 * callers at compile time.
 */
package com.beldarex.presentation;

public final class R$menu {
  public static final int menu_multi_select_storyboard = 2131623940;
}
