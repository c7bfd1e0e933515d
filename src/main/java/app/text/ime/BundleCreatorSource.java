/*
 * Method-free interface whose holder shares one type-0 BundleCreator, which builds ec.d_2.
 */
package app.text.ime;

public interface BundleCreatorSource {

    public final class BundleCreatorHolder {

        public static final BundleCreator DEFAULT_CREATOR = new BundleCreator(0);
    }
}
