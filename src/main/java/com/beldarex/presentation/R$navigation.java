/*
 * Declares one public static final int, navigation_creation_graph, which is inlined into callers
 * at compile time.
 */
package com.beldarex.presentation;

public final class R$navigation {
  public static final int navigation_creation_graph = 2131755011;
}
