/*
 * Lists every navigation action that leaves the main screen. Actions without arguments, to the
 * lines, about, settings and location screens, are plain ActionOnlyNavDirections holding only a
 * destination id. The map and routing actions are small classes that keep their arguments in a
 * map, offer fluent setters, and turn the map into a Bundle when the navigation controller calls
 * getArguments. The map action needs isMetro at construction. The routing action starts empty and
 * fills defaults for anything left unset.
 */
package ir.meldemex.metroway.ui.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.meldemex.metroway.R;

import java.util.HashMap;

public class MainFragDirections {
  private MainFragDirections() {
  }

  /**
   * isMetro is a required parameter here, so every map action carries a value and its Bundle is
   * never empty.
   */
  @NonNull
  public static ActionMainFragToMapFrag actionMainFragToMapFrag(boolean isMetro) {
    return new ActionMainFragToMapFrag(isMetro);
  }

  /**
   * Takes no parameters because both routing arguments have defaults; call the setters on the
   * result to override them.
   */
  @NonNull
  public static ActionMainFragToRoutingFrag actionMainFragToRoutingFrag() {
    return new ActionMainFragToRoutingFrag();
  }

  @NonNull
  public static NavDirections actionMainFragToLinesFrag() {
    return new ActionOnlyNavDirections(R.id.action_mainFrag_to_linesFrag);
  }

  @NonNull
  public static NavDirections actionMainFragToAboutFrag() {
    return new ActionOnlyNavDirections(R.id.action_mainFrag_to_aboutFrag);
  }

  @NonNull
  public static NavDirections actionMainFragToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFrag_to_settingsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragToLocationFrag() {
    return new ActionOnlyNavDirections(R.id.action_mainFrag_to_locationFrag);
  }

  public static class ActionMainFragToMapFrag implements NavDirections {
    /**
     * Holds isMetro from the constructor on; setIsMetro only replaces the stored value.
     */
    private final HashMap arguments = new HashMap();

    private ActionMainFragToMapFrag(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
    }

    @NonNull
    public ActionMainFragToMapFrag setIsMetro(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Unlike the routing action, there is no default branch, because the constructor always sets
      // the key. For example, actionMainFragToMapFrag(false) yields a Bundle with isMetro false.
      if (arguments.containsKey("isMetro")) {
        boolean isMetro = (boolean) arguments.get("isMetro");
        __result.putBoolean("isMetro", isMetro);
      }
      return __result;
    }

    public boolean getIsMetro() {
      return (boolean) arguments.get("isMetro");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragToMapFrag that = (ActionMainFragToMapFrag) object;
      if (arguments.containsKey("isMetro") != that.arguments.containsKey("isMetro")) {
        return false;
      }
      if (getIsMetro() != that.getIsMetro()) {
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
      // The boolean folds to 1 or 0 before the action id is mixed in, so map actions built with
      // true and with false hash differently.
      result = 31 * result + (getIsMetro() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragToMapFrag(actionId=" + getActionId() + "){"
          + "isMetro=" + getIsMetro()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFrag_to_mapFrag;
    }
  }

  /**
   * Takes the same two arguments, with the same defaults, as the location screen's routing action,
   * but points at this screen's own action id.
   */
  public static class ActionMainFragToRoutingFrag implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragToRoutingFrag() {
    }

    @NonNull
    public ActionMainFragToRoutingFrag setIsMetro(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
      return this;
    }

    @NonNull
    public ActionMainFragToRoutingFrag setStartPointName(@NonNull String startPointName) {
      this.arguments.put("startPointName", startPointName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset isMetro goes out as true; a caller who wants false must call setIsMetro(false).
      if (arguments.containsKey("isMetro")) {
        boolean isMetro = (boolean) arguments.get("isMetro");
        __result.putBoolean("isMetro", isMetro);
      } else {
        __result.putBoolean("isMetro", true);
      }
      if (arguments.containsKey("startPointName")) {
        String startPointName = (String) arguments.get("startPointName");
        __result.putString("startPointName", startPointName);
      } else {
        // Falls back to the text "null" rather than a null reference, so the routing screen always
        // receives a string for this key.
        __result.putString("startPointName", "null");
      }
      return __result;
    }

    public boolean getIsMetro() {
      return (boolean) arguments.get("isMetro");
    }

    @NonNull
    public String getStartPointName() {
      return (String) arguments.get("startPointName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragToRoutingFrag that = (ActionMainFragToRoutingFrag) object;
      // Key presence is checked before values, so an action that left isMetro unset is unequal to
      // one set explicitly to true, although both produce the same Bundle.
      if (arguments.containsKey("isMetro") != that.arguments.containsKey("isMetro")) {
        return false;
      }
      if (getIsMetro() != that.getIsMetro()) {
        return false;
      }
      if (arguments.containsKey("startPointName") != that.arguments.containsKey("startPointName")) {
        return false;
      }
      if (getStartPointName() != null ? !getStartPointName().equals(that.getStartPointName()) : that.getStartPointName() != null) {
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
      result = 31 * result + (getIsMetro() ? 1 : 0);
      // A null name hashes as 0, mirroring the null-tolerant comparison in equals.
      result = 31 * result + (getStartPointName() != null ? getStartPointName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragToRoutingFrag(actionId=" + getActionId() + "){"
          + "isMetro=" + getIsMetro()
          + ", startPointName=" + getStartPointName()
          + "}";
    }

    @Override
    public int getActionId() {
      // The destination id is fixed per class and feeds equals, hashCode and toString along with
      // the arguments.
      return R.id.action_mainFrag_to_routingFrag;
    }
  }
}
