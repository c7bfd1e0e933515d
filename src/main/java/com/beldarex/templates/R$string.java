/*
 * Holds one integer identifier for the string resource core_something_wrong.
 */
package com.beldarex.templates;

public final class R$string {
    public static final int core_something_wrong = 2131952093;
}
