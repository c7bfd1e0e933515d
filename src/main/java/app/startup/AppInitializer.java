package app.startup;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentRegistrar;

import providers.Component;
import providers.ComponentRegistrarProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import entries.EntryParser;
import entries.EntryUtils;

import execution.ServiceExecutor;

import modules.StartupComponent;

import registry.ServiceRegistry;

import service.ServiceImpl;
import service.ServiceOptions;

public final class AppInitializer implements ComponentRegistrarProvider, EntryParser, ComponentRegistrar {
   /**
    * Sums the long's hash with the running hash before multiplying, so chaining calls folds each
    * field into one value, e.g. value 5, hash 1, multiplier 31 gives (5 + 1) * 31 = 186.
    */
   public static int mixHash(long value, int hash, int multiplier) {
      return (Long.hashCode(value) + hash) * multiplier;
   }

   /**
    * Appends the boolean as "true" or "false", then the suffix, and returns the whole builder
    * contents, not only what was added.
    */
   public static String appendAndBuild(StringBuilder builder, boolean value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static StringBuilder newBuilder(String prefix, int value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix);
   }

   public static StringBuilder concat(String first, String second) {
      return new StringBuilder().append(first).append(second);
   }

   // Fixed list of coroutine exception handlers, used in place of a service loader lookup.
   public static Iterator exceptionHandlers() {
      // Any failure while building the handler is rethrown as ServiceConfigurationError, the same
      // error type a service loader lookup would raise.
      try {
         return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   @Override // providers.ComponentRegistrarProvider
   public final Component[] getInitializers() {
      // A new array is built on each call, so callers may change it without affecting later calls.
      Component[] initializers = new Component[]{new StartupComponent()};
      return initializers;
   }

   @Override // entries.EntryParser
   public final List parseEntries(String data, boolean flag, boolean flag2) throws EntryUtils.TaskException {
      return EntryUtils.parseEntries(data, flag, flag2);
   }

   @Override // components.ComponentRegistrar
   public final Object createService(ComponentContainer container) {
      // Context and the registry are required from the container; options are fetched as optional
      // and executors as a set, so both may be absent or empty.
      return new ServiceImpl(container.get(Context.class), container.get(ServiceRegistry.class).getDispatcher(), container.getOptional(ServiceOptions.class), container.getSet(ServiceExecutor.class));
   }
}
