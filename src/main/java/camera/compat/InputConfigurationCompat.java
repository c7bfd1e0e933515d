/*
 * Wraps a platform InputConfiguration behind the InputConfigurationProvider interface, so input
 * configurations compare, hash and print by the wrapped platform object. The outer class forwards
 * equals, hashCode and toString to its provider. BaseInputConfigurationImpl forwards them to the
 * InputConfiguration itself. The Api31 subclass adds no behaviour, so both give the same results
 * for the same platform object.
 */
package camera.compat;

import android.hardware.camera2.params.InputConfiguration;

import java.util.Objects;

public final class InputConfigurationCompat {
    /**
     * Typed as the interface, but the constructor accepts only BaseInputConfigurationImpl or its
     * subclass.
     */
    public final InputConfigurationProvider configuration;

    public InputConfigurationCompat(BaseInputConfigurationImpl configuration) {
        super();
        this.configuration = configuration;
    }

    public final boolean equals(Object o) {
        // Equal only to another compat wrapper; the two providers then decide.
        if (!(o instanceof InputConfigurationCompat)) {
            return false;
        }
        InputConfigurationProvider inputProvider = ((InputConfigurationCompat) o).configuration;
        return this.configuration.equals((Object) inputProvider);

    }

    public final String toString() {
        return this.configuration.toString();
    }

    public final int hashCode() {
        return this.configuration.hashCode();
    }

    public interface InputConfigurationProvider {
        InputConfiguration getInputConfiguration();
    }

    public static class BaseInputConfigurationImpl implements InputConfigurationProvider {
        public final InputConfiguration configuration;

        @Override
        public final InputConfiguration getInputConfiguration() {
            return this.configuration;
        }

        public final boolean equals(Object o) {
            // Accepts any provider, not only this class, and compares through
            // getInputConfiguration. Objects.equals makes two null platform objects equal.
            if (!(o instanceof InputConfigurationProvider)) {
                return false;
            }
            InputConfiguration mine                 = this.configuration;
            InputConfiguration other                = ((InputConfigurationProvider) o).getInputConfiguration();
            return Objects.equals((Object) mine, (Object) other);
        }

        public final String toString() {
            return this.configuration.toString();
        }

        public final int hashCode() {
            // Hashes the same platform object that equals compares, so equal wrappers get equal
            // hashes.
            return this.configuration.hashCode();
        }

        public BaseInputConfigurationImpl(InputConfiguration configuration) {
            super();
            this.configuration = configuration;
        }
    }

    /**
     * Chosen by the session code on SDK 31 and up; it changes nothing it inherits.
     */
    public static final class Api31InputConfigurationImpl extends BaseInputConfigurationImpl {
        public Api31InputConfigurationImpl(InputConfiguration inputConfiguration) {
            super(inputConfiguration);
        }
    }
}
