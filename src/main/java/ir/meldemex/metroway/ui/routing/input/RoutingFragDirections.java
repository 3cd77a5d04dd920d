/*
 * Offers the navigation step from the routing input screen to the route result screen as a
 * NavDirections carrying only the action id and no arguments.
 */
package ir.meldemex.metroway.ui.routing.input;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.meldemex.metroway.R;

public class RoutingFragDirections {
  private RoutingFragDirections() {
  }

  @NonNull
  public static NavDirections actionRoutingFragToShowRouteFrag() {
    return new ActionOnlyNavDirections(R.id.action_routingFrag_to_showRouteFrag);
  }
}
