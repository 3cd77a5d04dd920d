/*
 * Wraps the navigation drawer layout so callers reach its divider, three text views and back image
 * through final fields instead of repeated lookups. Both inflate overloads lead into bind, which
 * resolves every child id under the root and hands the views to the private constructor. A binding
 * therefore exists only once all five views were found, and the root stays private behind getRoot.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class LayoutNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerDrawer;

  @NonNull
  public final AppCompatTextView drawerAboutTxt;

  @NonNull
  public final AppCompatTextView drawerAppVersionTxt;

  @NonNull
  public final AppCompatImageView drawerBackIm;

  @NonNull
  public final AppCompatTextView drawerSettingsTxt;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private LayoutNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerDrawer, @NonNull AppCompatTextView drawerAboutTxt,
      @NonNull AppCompatTextView drawerAppVersionTxt, @NonNull AppCompatImageView drawerBackIm,
      @NonNull AppCompatTextView drawerSettingsTxt) {
    this.rootView = rootView;
    this.dividerDrawer = dividerDrawer;
    this.drawerAboutTxt = drawerAboutTxt;
    this.drawerAppVersionTxt = drawerAppVersionTxt;
    this.drawerBackIm = drawerBackIm;
    this.drawerSettingsTxt = drawerSettingsTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached; the
    // caller must add getRoot() to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout parameters, and the step below does the
    // attaching. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationDrawerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // Lookups run in a fixed order, so when several views are missing the error names the first
    // one in this sequence, for example divider_drawer before drawer_about_txt.
    missingId: {
      id = R.id.divider_drawer;
      View dividerDrawer = ViewBindings.findChildViewById(rootView, id);
      if (dividerDrawer == null) {
        break missingId;
      }

      id = R.id.drawer_about_txt;
      AppCompatTextView drawerAboutTxt = ViewBindings.findChildViewById(rootView, id);
      if (drawerAboutTxt == null) {
        break missingId;
      }

      id = R.id.drawer_appVersion_txt;
      AppCompatTextView drawerAppVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (drawerAppVersionTxt == null) {
        break missingId;
      }

      id = R.id.drawer_back_im;
      AppCompatImageView drawerBackIm = ViewBindings.findChildViewById(rootView, id);
      if (drawerBackIm == null) {
        break missingId;
      }

      id = R.id.drawer_settings_txt;
      AppCompatTextView drawerSettingsTxt = ViewBindings.findChildViewById(rootView, id);
      if (drawerSettingsTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new LayoutNavigationDrawerBinding((ConstraintLayout) rootView, dividerDrawer,
          drawerAboutTxt, drawerAppVersionTxt, drawerBackIm, drawerSettingsTxt);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
