/*
 * Builds the navigation request from the location screen to the routing screen. A caller gets a
 * fresh action from the static factory, chains setIsMetro and setStartPointName onto it, and hands
 * it to the navigation controller, which reads getActionId for the destination and getArguments
 * for the bundle. Values stay in a per-instance map until getArguments copies them out. At that
 * point it fills a default for any key that was never set.
 */
package ir.meldemex.metroway.ui.location;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.meldemex.metroway.R;

import java.util.HashMap;

public class LocationMapFragDirections {
  private LocationMapFragDirections() {
  }

  @NonNull
  public static ActionLocationFragToRoutingFrag actionLocationFragToRoutingFrag() {
    return new ActionLocationFragToRoutingFrag();
  }

  public static class ActionLocationFragToRoutingFrag implements NavDirections {
    /**
     * Holds only the arguments a caller set explicitly; a missing key is what lets getArguments
     * substitute its default instead of a stored value.
     */
    private final HashMap arguments = new HashMap();

    private ActionLocationFragToRoutingFrag() {
    }

    @NonNull
    public ActionLocationFragToRoutingFrag setIsMetro(boolean isMetro) {
      this.arguments.put("isMetro", isMetro);
      return this;
    }

    @NonNull
    public ActionLocationFragToRoutingFrag setStartPointName(
        @NonNull String startPointName) {
      this.arguments.put("startPointName", startPointName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset isMetro is sent as true, so a bare action from the factory reaches the routing
      // screen with isMetro true.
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
        // The default is the four-letter text "null", not a null reference, so the receiving
        // screen always finds a non-null string under this key.
        __result.putString("startPointName", "null");
      }
      return __result;
    }

    public boolean getIsMetro() {
      // An unset isMetro reads as its default, true, as getArguments sends it.
      return arguments.containsKey("isMetro") ? (boolean) arguments.get("isMetro") : true;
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
      ActionLocationFragToRoutingFrag that = (ActionLocationFragToRoutingFrag) object;
      // Key presence is compared before values, so an action with isMetro set to true differs from
      // one that left it unset, even though both send true in the Bundle.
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
      // Mixes the same fields that equals compares with the usual 31 multiplier, so equal actions
      // always get equal hashes.
      result = 31 * result + (getIsMetro() ? 1 : 0);
      result = 31 * result + (getStartPointName() != null ? getStartPointName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLocationFragToRoutingFrag(actionId=" + getActionId() + "){"
          + "isMetro=" + getIsMetro()
          + ", startPointName=" + getStartPointName()
          + "}";
    }

    @Override
    public int getActionId() {
      // The destination id is fixed for this class and also feeds equals, hashCode and toString.
      return R.id.action_locationFrag_to_routingFrag;
    }
  }
}
