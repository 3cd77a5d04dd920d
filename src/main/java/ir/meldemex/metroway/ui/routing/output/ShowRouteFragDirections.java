/*
 * Builds the navigation step from the route result screen to the route map screen, carrying one
 * required String, toolbarTitle. The static factory creates the action object, which stores the
 * title in a raw HashMap and exposes it through getArguments as a Bundle. It also reports a fixed
 * action id, and equality and hashing cover both the title and that id.
 */
package ir.meldemex.metroway.ui.routing.output;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.meldemex.metroway.R;

import java.util.HashMap;

public class ShowRouteFragDirections {
  private ShowRouteFragDirections() {
  }

  @NonNull
  public static ActionShowRouteFragToRouteMapFrag actionShowRouteFragToRouteMapFrag(
      @NonNull String toolbarTitle) {
    return new ActionShowRouteFragToRouteMapFrag(toolbarTitle);
  }

  public static class ActionShowRouteFragToRouteMapFrag implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionShowRouteFragToRouteMapFrag(@NonNull String toolbarTitle) {
      // The annotation alone does not stop a null at runtime, so this check rejects it;
      // setToolbarTitle repeats the same rule.
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("toolbarTitle", toolbarTitle);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowRouteFragToRouteMapFrag setToolbarTitle(@NonNull String toolbarTitle) {
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("toolbarTitle", toolbarTitle);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A fresh Bundle is built on each call, so changes made through setToolbarTitle afterwards
      // do not appear in an earlier result.
      if (arguments.containsKey("toolbarTitle")) {
        String toolbarTitle = (String) arguments.get("toolbarTitle");
        __result.putString("toolbarTitle", toolbarTitle);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getToolbarTitle() {
      return (String) arguments.get("toolbarTitle");
    }

    @Override
    public int getActionId() {
      return R.id.action_showRouteFrag_to_routeMapFrag;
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
      ActionShowRouteFragToRouteMapFrag that = (ActionShowRouteFragToRouteMapFrag) object;
      if (arguments.containsKey("toolbarTitle") != that.arguments.containsKey("toolbarTitle")) {
        return false;
      }
      // Null-guarded comparison; the constructor and setter keep the title non-null, so only the
      // equals branch is reached today.
      if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
      // Example: a title with hash h gives 31*(31+h)+actionId, with int overflow wrapping as
      // usual.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShowRouteFragToRouteMapFrag(actionId=" + getActionId() + "){"
          + "toolbarTitle=" + getToolbarTitle()
          + "}";
    }
  }
}
