package com.beldarex.presentation.ui.creation.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.beldarex.presentation.ui.creation.config.CreationEntryConfig;

/**
 * The entry screen's arguments: the creation's entry config. CreationActivity builds them with
 * Builder for the graph's start destination; the screen reads them back with fromBundle.
 */
public class CreationEntryFragmentArgs implements NavArgs {

  private final CreationEntryConfig config;

  private CreationEntryFragmentArgs(CreationEntryConfig config) {
    this.config = config;
  }

  @NonNull
  public static CreationEntryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(CreationEntryFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("config")) {
      throw new IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue");
    }
    return new Builder(bundle.getParcelable("config")).build();
  }

  @NonNull
  public CreationEntryConfig getConfig() {
    return config;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle result = new Bundle();
    result.putParcelable("config", config);
    return result;
  }

  public static class Builder {

    private final CreationEntryConfig config;

    public Builder(CreationEntryConfig config) {
      if (config == null) {
        throw new IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.");
      }
      this.config = config;
    }

    @NonNull
    public CreationEntryFragmentArgs build() {
      return new CreationEntryFragmentArgs(config);
    }
  }
}
