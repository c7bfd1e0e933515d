/*
 * Builds a camera capture session configuration from a list of OutputConfigurationCompat wrappers,
 * choosing an implementation by platform level in the constructor. On SDK 28 and up,
 * Api28SessionConfigurationImpl unwraps the outputs with unwrapOutputConfigurations, creates a
 * platform SessionConfiguration with session type 0, then wraps the outputs that object reports
 * into new compat objects. Below 28, BaseSessionConfigurationImpl keeps the given values itself.
 * It returns null for the input and platform configurations and ignores session parameters. Both
 * implementations expose their output list as unmodifiable, and the outer class forwards equals
 * and hashCode to whichever one was chosen.
 */
package camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import app.callbacks2.SessionStateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/*
  compat object for {@link SessionConfiguration}
 */
public final class SessionConfigurationCompat {

    /**
     * Set once by the constructor; equals and hashCode delegate to it.
     */
    public final SessionConfigurationImpl impl;

    public boolean equals(Object o) {
        if (!(o instanceof SessionConfigurationCompat)) {
            return false;
        } else {
            SessionConfigurationImpl session = ((SessionConfigurationCompat) o).impl;
            // An Api28 and a Base implementation never compare equal, because each equals accepts
            // only its own class.
            return this.impl.equals(session);
        }
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * The raw list must hold OutputConfigurationCompat elements. On 28 and up each one is
     * unwrapped through its impl; below 28 the list is copied as it is.
     */
    public SessionConfigurationCompat(ArrayList outputConfigurations, Executor executor, SessionStateCallback stateCallback) {
        super();
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = (SessionConfigurationImpl) (new Api28SessionConfigurationImpl(outputConfigurations, executor, stateCallback));
        } else {
            this.impl = (SessionConfigurationImpl) (new BaseSessionConfigurationImpl(outputConfigurations, executor, stateCallback));
        }
    }

    /**
     * Common view over both implementations, so callers need not check the platform level again.
     */
    public interface SessionConfigurationImpl {

        Executor getExecutor();

        InputConfigurationCompat getInputConfiguration();

        List<OutputConfigurationCompat> getOutputConfigurations();

        int getSessionType();

        Object getSessionConfiguration();

        CameraCaptureSession.StateCallback getStateCallback();

        void setSessionParameters(CaptureRequest request);
    }

    public static final class Api28SessionConfigurationImpl implements SessionConfigurationImpl {

        /**
         * Platform object that owns the session type, executor, callback and outputs; the getters
         * read from it.
         */
        public final SessionConfiguration sessionConfiguration;
        /**
         * Compat wrappers rebuilt in the constructor from the platform object's own output list.
         */
        public final List<OutputConfigurationCompat> outputConfigurations;

        @Override
        public int getSessionType() {
            return this.sessionConfiguration.getSessionType();
        }

        @Override
        public Executor getExecutor() {
            Executor executor = this.sessionConfiguration.getExecutor();
            return executor;
        }

        @Override
        public List<OutputConfigurationCompat> getOutputConfigurations() {
            return this.outputConfigurations;
        }

        @Override
        public CameraCaptureSession.StateCallback getStateCallback() {
            CameraCaptureSession.StateCallback stateCallback = this.sessionConfiguration.getStateCallback();
            return stateCallback;
        }

        @Override
        public void setSessionParameters(CaptureRequest sessionParameters) {
            // Writes straight into the wrapped platform configuration; the Base implementation
            // drops these parameters instead.
            this.sessionConfiguration.setSessionParameters(sessionParameters);
        }

        @Override
        public InputConfigurationCompat getInputConfiguration() {
            InputConfigurationCompat result;
            InputConfiguration inputConfiguration = this.sessionConfiguration.getInputConfiguration();
            // Without an input configuration on the platform object, the result is null rather
            // than an empty wrapper.
            if (inputConfiguration == null) {
                result = null;
            } else if (Build.VERSION.SDK_INT >= 31) {
                result = new InputConfigurationCompat((InputConfigurationCompat.BaseInputConfigurationImpl) (new InputConfigurationCompat.Api31InputConfigurationImpl(inputConfiguration)));
            } else {
                result = new InputConfigurationCompat((InputConfigurationCompat.BaseInputConfigurationImpl) (new InputConfigurationCompat.BaseInputConfigurationImpl(inputConfiguration)));
            }

            return result;
        }

        @Override
        public Object getSessionConfiguration() {
            Object configuration = (Object) this.sessionConfiguration;
            return configuration;
        }

        public boolean equals(Object o) {
            if (!(o instanceof Api28SessionConfigurationImpl)) {
                return false;
            } else {
                SessionConfiguration mine = this.sessionConfiguration;
                SessionConfiguration other = ((Api28SessionConfigurationImpl) o).sessionConfiguration;

                // Equality rests on the platform SessionConfiguration alone. The compat output
                // list is not compared separately, because it is derived from that object.
                return Objects.equals((Object) mine, (Object) other);
            }
        }

        public int hashCode() {
            return this.sessionConfiguration.hashCode();
        }

        public Api28SessionConfigurationImpl(ArrayList outputConfigurations, Executor executor, SessionStateCallback callback) {
            // The compat outputs are unwrapped to platform OutputConfiguration objects first. The
            // callback goes in directly, so SessionStateCallback must be a
            // CameraCaptureSession.StateCallback for this call to compile.
            this.sessionConfiguration = new SessionConfiguration(0, SessionConfigurationCompat.unwrapOutputConfigurations(outputConfigurations), executor, callback);
            // Reads the outputs back from the platform object instead of reusing the input list,
            // so the compat list mirrors exactly what the SessionConfiguration holds.
            List<OutputConfiguration> configurations = this.sessionConfiguration.getOutputConfigurations();

            Collection wrapped = new ArrayList(configurations.size());

            OutputConfigurationCompat compat;
            // The for-update step adds compat after each pass of the body, so every element,
            // including a null one, lands in wrapped in its original order.
            for (Iterator iterator = configurations.iterator(); iterator.hasNext(); wrapped.add(compat)) {
                Object item = iterator.next();
                OutputConfiguration configuration = (OutputConfiguration) item;

                OutputConfigurationCompat wrappedCompat;

                if (configuration == null) {
                    // A null platform entry stays null in the compat list.
                    wrappedCompat = null;
                } else {
                    Api26OutputConfigurationImpl outputImpl;
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Wraps the platform object itself as value, with no holder, matching what
                        // Api28OutputConfigurationImpl expects.
                        outputImpl = new Api28OutputConfigurationImpl(configuration);
                    } else {
                        Api26OutputConfigurationImpl.OutputConfigurationHolder outputConfigurationHolder = new Api26OutputConfigurationImpl.OutputConfigurationHolder(configuration);
                        outputImpl = new Api26OutputConfigurationImpl((Object) outputConfigurationHolder);
                    }

                    wrappedCompat = new OutputConfigurationCompat(outputImpl);
                }

                compat = wrappedCompat;
            }

            // Only this unmodifiable view of the local list escapes, so callers cannot add or
            // remove outputs.
            this.outputConfigurations = (List) Collections.unmodifiableList((List) wrapped);
        }
    }

    public static final class BaseSessionConfigurationImpl implements SessionConfigurationImpl {

        /**
         * Always 0, set in the constructor; it feeds both equals and hashCode.
         */
        public final int sessionType;
        public final List<OutputConfigurationCompat> outputConfigurations;
        /**
         * Kept only to be returned by getStateCallback; it takes no part in equals or hashCode.
         */
        public final CameraCaptureSession.StateCallback stateCallback;
        public final Executor executor;

        @Override
        public int getSessionType() {
            return this.sessionType;
        }

        @Override
        public List<OutputConfigurationCompat> getOutputConfigurations() {
            return this.outputConfigurations;
        }

        @Override
        public CameraCaptureSession.StateCallback getStateCallback() {
            return this.stateCallback;
        }

        @Override
        public Executor getExecutor() {
            return this.executor;
        }

        @Override
        public InputConfigurationCompat getInputConfiguration() {
            // This path stores no input configuration, so the result is always null.
            return null;
        }

        @Override
        public Object getSessionConfiguration() {
            // No platform SessionConfiguration exists on this path, so null is returned.
            return null;
        }

        @Override
        public void setSessionParameters(CaptureRequest sessionParameters) {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof BaseSessionConfigurationImpl)) {
                return false;
            } else {
                // Session types are compared first, then the output lists pairwise by index. The
                // executor and the state callback take no part.
                if (this.sessionType != ((BaseSessionConfigurationImpl) o).sessionType) {
                    return false;
                } else {
                    List configurations = this.outputConfigurations;
                    List otherConfigurations = ((BaseSessionConfigurationImpl) o).outputConfigurations;

                    // Checking sizes first keeps the index loop below within both lists.
                    if (configurations.size() != otherConfigurations.size()) {
                        return false;
                    } else {
                        int i = 0;

                        for (int size = this.outputConfigurations.size(); i < size; ++i) {
                            OutputConfigurationCompat mine = (OutputConfigurationCompat) this.outputConfigurations.get(i);
                            OutputConfigurationCompat other = (OutputConfigurationCompat) ((BaseSessionConfigurationImpl) o).outputConfigurations.get(i);
                            if (!mine.equals(other)) {
                                return false;
                            }
                        }

                        return true;
                    }
                }
            }
        }

        public int hashCode() {
            // Uses the same 31-based mixing as the output holder: ((31 ^ listHash) * 31 ^ 0) * 31
            // ^ sessionType, where the ^ 0 step changes nothing. With listHash = 1 and type 0 the
            // steps give 30, then 930, then 28830. List.hashCode combines the element hashes in
            // order, so lists that equals accepts give the same result.
            int result = 31 ^ this.outputConfigurations.hashCode();
            result = (result << 5) - result ^ 0;
            return (result << 5) - result ^ this.sessionType;
        }

        public BaseSessionConfigurationImpl(ArrayList outputConfigurations, Executor executor, SessionStateCallback stateCallback) {
            // Fixed at 0, the same value the Api28 path passes to SessionConfiguration.
            this.sessionType = 0;
            // Copies the caller's list before wrapping it, so later changes to the caller's list
            // do not show here.
            this.outputConfigurations = (List) Collections.unmodifiableList((List) (new ArrayList(outputConfigurations)));
            this.stateCallback = stateCallback;
            this.executor = executor;
        }
    }

    // Maps each compat wrapper to the platform OutputConfiguration it holds.
    public static ArrayList unwrapOutputConfigurations(List outputConfigurations) {
        ArrayList unwrapped = new ArrayList(outputConfigurations.size());

        OutputConfiguration configuration;
        // The for-update step adds each cast result after the body runs, so the output order
        // matches the input order.
        for (Iterator iterator = outputConfigurations.iterator(); iterator.hasNext(); unwrapped.add(configuration)) {
            Object item = iterator.next();
            OutputConfigurationCompat compat = (OutputConfigurationCompat) item;

            // Each element must be an OutputConfigurationCompat whose impl yields a platform
            // OutputConfiguration. Api26 unwraps it from its holder, while Api28 returns its
            // stored value directly.
            Object outputConfiguration = compat.impl.getOutputConfiguration();
            configuration = (OutputConfiguration) outputConfiguration;
        }

        return unwrapped;
    }
}
