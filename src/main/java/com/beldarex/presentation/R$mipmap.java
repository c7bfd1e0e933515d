/*
 * Declares one public static final int, ic_launcher, which is inlined into callers at compile
 * time.
 */
package com.beldarex.presentation;

public final class R$mipmap {
  public static final int ic_launcher = 2131689472;
}
