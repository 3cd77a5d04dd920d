/*
 * Wraps a layout whose root is itself a TabLayout. The single public field points at that same
 * root, so metroBrtTabHost and getRoot() return one object. No child lookup happens: bind only
 * checks for null and casts.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ir.meldemex.metroway.R;

public final class LayoutTabViewBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout metroBrtTabHost;

  private LayoutTabViewBinding(@NonNull TabLayout rootView, @NonNull TabLayout metroBrtTabHost) {
    this.rootView = rootView;
    this.metroBrtTabHost = metroBrtTabHost;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabViewBinding bind(@NonNull View rootView) {
    // An explicit null argument fails here with the message rootView, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws a ClassCastException here.
    TabLayout metroBrtTabHost = (TabLayout) rootView;

    return new LayoutTabViewBinding((TabLayout) rootView, metroBrtTabHost);
  }
}
