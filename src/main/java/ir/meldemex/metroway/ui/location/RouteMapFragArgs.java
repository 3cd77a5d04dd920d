/*
 * Carries the one required argument, toolbarTitle, into the route map screen and back out again.
 * An instance is built from the screen's incoming Bundle, from a SavedStateHandle, or through
 * Builder. Each path rejects a missing or null title with IllegalArgumentException, so a built
 * instance always holds a non-null title. toBundle and toSavedStateHandle write the title back
 * under the same key, so values round-trip between the two stores.
 */
package ir.meldemex.metroway.ui.location;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RouteMapFragArgs implements NavArgs {
  /**
   * Keyed by argument name; every public path into this class fills toolbarTitle before the
   * instance is returned.
   */
  private final HashMap arguments = new HashMap();

  private RouteMapFragArgs() {
  }

  /**
   * Used only by Builder.build; it copies the builder's map, so later builder calls don't change
   * an args object already built.
   */
  private RouteMapFragArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RouteMapFragArgs fromBundle(@NonNull Bundle bundle) {
    RouteMapFragArgs __result = new RouteMapFragArgs();
    // Sets the class loader the Bundle uses when it unparcels its contents, so the values read
    // below resolve against this app's classes.
    bundle.setClassLoader(RouteMapFragArgs.class.getClassLoader());
    if (bundle.containsKey("toolbarTitle")) {
      String toolbarTitle;
      toolbarTitle = bundle.getString("toolbarTitle");
      // A key present with a null value fails just like an absent key: a Bundle filled with
      // putString("toolbarTitle", null) passes containsKey but throws here.
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("toolbarTitle", toolbarTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RouteMapFragArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RouteMapFragArgs __result = new RouteMapFragArgs();
    // Applies the same two checks as fromBundle, but reads from the SavedStateHandle that backs a
    // ViewModel.
    if (savedStateHandle.contains("toolbarTitle")) {
      String toolbarTitle;
      toolbarTitle = savedStateHandle.get("toolbarTitle");
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("toolbarTitle", toolbarTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getToolbarTitle() {
    return (String) arguments.get("toolbarTitle");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every built instance holds the title, so this branch always runs and the Bundle gets exactly
    // one entry.
    if (arguments.containsKey("toolbarTitle")) {
      String toolbarTitle = (String) arguments.get("toolbarTitle");
      __result.putString("toolbarTitle", toolbarTitle);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("toolbarTitle")) {
      String toolbarTitle = (String) arguments.get("toolbarTitle");
      __result.set("toolbarTitle", toolbarTitle);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RouteMapFragArgs that = (RouteMapFragArgs) object;
    // Equality rests on the title text alone, which matches hashCode hashing only that string.
    if (arguments.containsKey("toolbarTitle") != that.arguments.containsKey("toolbarTitle")) {
      return false;
    }
    if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RouteMapFragArgs{"
        + "toolbarTitle=" + getToolbarTitle()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies an existing instance's map, so a caller can change the title and build a new args
     * object while the original stays untouched.
     */
    public Builder(RouteMapFragArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The title is required up front, so build can never produce an instance without it.
     */
    public Builder(@NonNull String toolbarTitle) {
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("toolbarTitle", toolbarTitle);
    }

    @NonNull
    public RouteMapFragArgs build() {
      RouteMapFragArgs result = new RouteMapFragArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setToolbarTitle(@NonNull String toolbarTitle) {
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("toolbarTitle", toolbarTitle);
      return this;
    }

    @NonNull
    public String getToolbarTitle() {
      return (String) arguments.get("toolbarTitle");
    }
  }
}
