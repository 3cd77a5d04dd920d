/*
 * Holds the routing input screen's two optional arguments, a boolean isMetro and a String
 * startPointName, in a raw HashMap keyed by argument name. Every reader and writer falls back to
 * the same defaults, true and the literal text "null", when a key is absent, so objects from
 * fromBundle and fromSavedStateHandle always hold both keys. A Builder made with no arguments
 * holds only what its setters put. The to* methods write both keys back, so a round trip restores
 * an equal object.
 */
package ir.meldemex.metroway.ui.routing.input;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RoutingFragArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private RoutingFragArgs() {
  }

  @SuppressWarnings("unchecked")
  private RoutingFragArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RoutingFragArgs fromBundle(@NonNull Bundle bundle) {
    RoutingFragArgs __result = new RoutingFragArgs();
    bundle.setClassLoader(RoutingFragArgs.class.getClassLoader());
    if (bundle.containsKey("isMetro")) {
      boolean isMetro;
      isMetro = bundle.getBoolean("isMetro");
      __result.arguments.put("isMetro", isMetro);
    } else {
      // Missing isMetro defaults to true; toBundle and toSavedStateHandle use the same default.
      __result.arguments.put("isMetro", true);
    }
    if (bundle.containsKey("startPointName")) {
      String startPointName;
      // A key that is present with a null value is stored as null, unlike the missing-key case.
      startPointName = bundle.getString("startPointName");
      __result.arguments.put("startPointName", startPointName);
    } else {
      // The default is the four-letter string "null", not a null reference, so callers testing the
      // name against null do not see this case.
      __result.arguments.put("startPointName", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  @NonNull
  public static RoutingFragArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    RoutingFragArgs __result = new RoutingFragArgs();
    if (savedStateHandle.contains("isMetro")) {
      boolean isMetro;
      // Unboxing into a primitive means a present key holding null throws here.
      isMetro = savedStateHandle.get("isMetro");
      __result.arguments.put("isMetro", isMetro);
    } else {
      __result.arguments.put("isMetro", true);
    }
    if (savedStateHandle.contains("startPointName")) {
      String startPointName;
      startPointName = savedStateHandle.get("startPointName");
      __result.arguments.put("startPointName", startPointName);
    } else {
      __result.arguments.put("startPointName", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsMetro() {
    // Relies on the key being present, which both factories guarantee.
    return (boolean) arguments.get("isMetro");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getStartPointName() {
    // Returns whatever was stored, which is the text "null" when the factories found no key.
    return (String) arguments.get("startPointName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isMetro")) {
      boolean isMetro = (boolean) arguments.get("isMetro");
      __result.putBoolean("isMetro", isMetro);
    } else {
      // Writes the defaults for absent keys, so the output always carries both entries, even for
      // an object built from an empty Builder.
      __result.putBoolean("isMetro", true);
    }
    if (arguments.containsKey("startPointName")) {
      String startPointName = (String) arguments.get("startPointName");
      __result.putString("startPointName", startPointName);
    } else {
      __result.putString("startPointName", "null");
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
    } else {
      __result.set("isMetro", true);
    }
    if (arguments.containsKey("startPointName")) {
      String startPointName = (String) arguments.get("startPointName");
      __result.set("startPointName", startPointName);
    } else {
      __result.set("startPointName", "null");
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
    RoutingFragArgs that = (RoutingFragArgs) object;
    // Each argument is compared first for presence and then for value.
    if (arguments.containsKey("isMetro") != that.arguments.containsKey("isMetro")) {
      return false;
    }
    if (getIsMetro() != that.getIsMetro()) {
      return false;
    }
    if (arguments.containsKey("startPointName") != that.arguments.containsKey("startPointName")) {
      return false;
    }
    // Null-guarded comparison, because the factories store null when a present key holds a null
    // name.
    if (getStartPointName() != null ? !getStartPointName().equals(that.getStartPointName()) : that.getStartPointName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsMetro() ? 1 : 0);
    // Example: isMetro true with a null name gives 31*(31*1+1)+0 = 992.
    result = 31 * result + (getStartPointName() != null ? getStartPointName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RoutingFragArgs{"
        + "isMetro=" + getIsMetro()
        + ", startPointName=" + getStartPointName()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RoutingFragArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts empty; both setters must run before the getters are used, since they read the keys
     * directly.
     */
    public Builder() {
    }

    @NonNull
    public RoutingFragArgs build() {
      // The constructor copies the map, so reusing this builder does not change objects already
      // built.
      RoutingFragArgs result = new RoutingFragArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsMetro(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStartPointName(@NonNull String startPointName) {
      // Overwrites any earlier or copied name, and returns the builder for chaining.
      this.arguments.put("startPointName", startPointName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMetro() {
      return (boolean) arguments.get("isMetro");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStartPointName() {
      return (String) arguments.get("startPointName");
    }
  }
}
