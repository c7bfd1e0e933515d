/*
 * Declares one public static final int, new_timeline_design, which is inlined into callers at
 * compile time.
 */
package com.beldarex.presentation;

public final class R$raw {
  public static final int new_timeline_design = 2131886083;
}
