/*
 * Carries the single required boolean argument isMetro for the map image screen, held in an
 * untyped HashMap keyed by the argument name. Instances come from a Bundle or SavedStateHandle
 * through the static factories, which reject input lacking the key, or from Builder. toBundle and
 * toSavedStateHandle write the same key back, so a round trip restores an equal object.
 */
package ir.meldemex.metroway.ui.mapImage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MapImageFragArgs implements NavArgs {
  /**
   * Raw map owned by this instance alone; the private constructor copies entries into it, so later
   * Builder changes do not reach an object that was already built.
   */
  private final HashMap arguments = new HashMap();

  private MapImageFragArgs() {
  }

  @SuppressWarnings("unchecked")
  private MapImageFragArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MapImageFragArgs fromBundle(@NonNull Bundle bundle) {
    MapImageFragArgs __result = new MapImageFragArgs();
    // Set before any read so the Bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(MapImageFragArgs.class.getClassLoader());
    if (bundle.containsKey("isMetro")) {
      boolean isMetro;
      isMetro = bundle.getBoolean("isMetro");
      __result.arguments.put("isMetro", isMetro);
    } else {
      // No default exists for this argument, so a missing key fails here rather than later in
      // getIsMetro.
      throw new IllegalArgumentException("Required argument \"isMetro\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  @NonNull
  public static MapImageFragArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    MapImageFragArgs __result = new MapImageFragArgs();
    if (savedStateHandle.contains("isMetro")) {
      boolean isMetro;
      // The value is unboxed into a primitive, so a key that is present but holds null throws
      // NullPointerException at this point.
      isMetro = savedStateHandle.get("isMetro");
      __result.arguments.put("isMetro", isMetro);
    } else {
      throw new IllegalArgumentException("Required argument \"isMetro\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsMetro() {
    // Unboxes the stored Boolean; instances from fromBundle, fromSavedStateHandle or
    // Builder(boolean) always hold the key.
    return (boolean) arguments.get("isMetro");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key check keeps an absent argument absent in the Bundle instead of writing a default.
    if (arguments.containsKey("isMetro")) {
      boolean isMetro = (boolean) arguments.get("isMetro");
      __result.putBoolean("isMetro", isMetro);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isMetro")) {
      boolean isMetro = (boolean) arguments.get("isMetro");
      __result.set("isMetro", isMetro);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MapImageFragArgs that = (MapImageFragArgs) object;
    // Presence is compared before value, so two objects that differ only in whether the key is set
    // are unequal.
    if (arguments.containsKey("isMetro") != that.arguments.containsKey("isMetro")) {
      return false;
    }
    if (getIsMetro() != that.getIsMetro()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so true hashes to 31*1+1 = 32 and false hashes to 31.
    result = 31 * result + (getIsMetro() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MapImageFragArgs{"
        + "isMetro=" + getIsMetro()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the current arguments so the builder can change them without touching original.
     */
    public Builder(MapImageFragArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
    }

    @NonNull
    public MapImageFragArgs build() {
      // The constructor copies this map, so the same builder can build again after further setter
      // calls without altering earlier results.
      MapImageFragArgs result = new MapImageFragArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsMetro(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMetro() {
      return (boolean) arguments.get("isMetro");
    }
  }
}
