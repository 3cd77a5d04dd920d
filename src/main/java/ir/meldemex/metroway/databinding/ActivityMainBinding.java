/*
 * Gives typed access to the views of the activity_main layout, whose root is itself a
 * DrawerLayout. Both inflate overloads end in bind, and callers that already hold an inflated root
 * can call bind directly. bind checks that every required child exists before it builds the
 * object, so a returned binding never holds a null field. The two included layouts are wrapped in
 * their own binding objects rather than exposed as plain views.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import ir.meldemex.metroway.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLay;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LayoutNavigationDrawerBinding navigationViewMainActivity;

  @NonNull
  public final LayoutToolbarBinding toolbarLayMainActivity;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLay,
      @NonNull NavigationView navView,
      @NonNull LayoutNavigationDrawerBinding navigationViewMainActivity,
      @NonNull LayoutToolbarBinding toolbarLayMainActivity) {
    this.rootView = rootView;
    // drawerLay and rootView are the same object, so getRoot and drawerLay always return one
    // instance.
    this.drawerLay = drawerLay;
    this.navView = navView;
    this.navigationViewMainActivity = navigationViewMainActivity;
    this.toolbarLayMainActivity = toolbarLayMainActivity;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params and
    // attaching happens below; passing true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // This step needs no lookup, because the root is the drawer; a root of any other type fails
      // here with a ClassCastException before any id is checked.
      DrawerLayout drawerLay = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigationView_mainActivity;
      View navigationViewMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewMainActivity == null) {
        break missingId;
      }
      // Anything the included binding's bind throws passes out of this method unchanged, since
      // nothing here catches it.
      LayoutNavigationDrawerBinding binding_navigationViewMainActivity = LayoutNavigationDrawerBinding.bind(navigationViewMainActivity);

      id = R.id.toolbarLay_mainActivity;
      View toolbarLayMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayMainActivity == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarLayMainActivity = LayoutToolbarBinding.bind(toolbarLayMainActivity);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLay, navView,
          binding_navigationViewMainActivity, binding_toolbarLayMainActivity);
    }
    // id still holds the last id tried, so a missing nav_view yields "Missing required view with
    // ID: ir.meldemex.metroway:id/nav_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
