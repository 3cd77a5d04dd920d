/*
 * Binds the fragment_route_map layout, a ConstraintLayout root, to a MapView from org.belrotro.ui
 * and a FloatingActionButton. inflate builds the tree from the resource and hands it to bind. bind
 * requires both ids and throws a NullPointerException naming the first one it cannot find.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.meldemex.metroway.R;

import org.belrotro.ui.MapView;

public final class FragmentRouteMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed by the imported MapView class, so the view at mapView in the layout must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final FloatingActionButton userLocationFab;

  private FragmentRouteMapBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapView,
      @NonNull FloatingActionButton userLocationFab) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.userLocationFab = userLocationFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root; when attachToParent is true the
    // root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_route_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // mapView is checked before userLocation_fab, so if both are missing the error names mapView.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.userLocation_fab;
      FloatingActionButton userLocationFab = ViewBindings.findChildViewById(rootView, id);
      if (userLocationFab == null) {
        break missingId;
      }

      // ClassCastException here if the root of fragment_route_map is not a ConstraintLayout.
      return new FragmentRouteMapBinding((ConstraintLayout) rootView, mapView, userLocationFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
