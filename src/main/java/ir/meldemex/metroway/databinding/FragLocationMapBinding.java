/*
 * Binds the frag_location_map layout: a ConstraintLayout root holding a map view, a bottom
 * navigation view, a floating action button, a station container and two included station cards.
 * inflate builds the tree and passes its root to bind. bind resolves every child by id in a fixed
 * order and wraps each card in its own binding. It returns a binding with no null field or throws
 * a NullPointerException naming the first missing id.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.meldemex.metroway.R;

import org.belrotro.ui.MapView;

public final class FragLocationMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mapBottomNavView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LayoutNearStationCardBinding station1Map;

  /**
   * station1Map and station2Map share one binding type but are separate instances, each bound to
   * its own included card, so each card's inner views are reached only through its own field.
   */
  @NonNull
  public final LayoutNearStationCardBinding station2Map;

  @NonNull
  public final ConstraintLayout stationsLayMap;

  @NonNull
  public final FloatingActionButton userLocationFab;

  private FragLocationMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mapBottomNavView, @NonNull MapView mapView,
      @NonNull LayoutNearStationCardBinding station1Map,
      @NonNull LayoutNearStationCardBinding station2Map,
      @NonNull ConstraintLayout stationsLayMap,
      @NonNull FloatingActionButton userLocationFab) {
    this.rootView = rootView;
    this.mapBottomNavView = mapBottomNavView;
    this.mapView = mapView;
    this.station1Map = station1Map;
    this.station2Map = station2Map;
    this.stationsLayMap = stationsLayMap;
    this.userLocationFab = userLocationFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the parent only supplies layout params;
    // attaching is done by hand when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_location_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLocationMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.map_bottomNavView;
      BottomNavigationView mapBottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomNavView == null) {
        break missingId;
      }

      // The view under this id is assigned straight to the map library's MapView type, so the
      // layout must declare that type or a subtype there.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.station1_map;
      View station1Map = ViewBindings.findChildViewById(rootView, id);
      if (station1Map == null) {
        break missingId;
      }
      // Each card is bound as soon as it is found, so anything the card binding throws for
      // station1_map surfaces before station2_map or later ids are checked.
      LayoutNearStationCardBinding binding_station1Map = LayoutNearStationCardBinding.bind(station1Map);

      id = R.id.station2_map;
      View station2Map = ViewBindings.findChildViewById(rootView, id);
      if (station2Map == null) {
        break missingId;
      }
      LayoutNearStationCardBinding binding_station2Map = LayoutNearStationCardBinding.bind(station2Map);

      // stationsLayMap is a separate lookup from the two cards, so the layout must define its id
      // even though the cards may sit inside it.
      id = R.id.stationsLay_map;
      ConstraintLayout stationsLayMap = ViewBindings.findChildViewById(rootView, id);
      if (stationsLayMap == null) {
        break missingId;
      }

      id = R.id.userLocation_fab;
      FloatingActionButton userLocationFab = ViewBindings.findChildViewById(rootView, id);
      if (userLocationFab == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of the wrong type fails
      // with a ClassCastException rather than the missing-view message.
      return new FragLocationMapBinding((ConstraintLayout) rootView, mapBottomNavView, mapView,
          binding_station1Map, binding_station2Map, stationsLayMap, userLocationFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
