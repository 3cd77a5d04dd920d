/*
 * Binds the layout_help_routing layout, whose root is itself a ListView with no child views to
 * find by id, so bind only checks and casts the root.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.meldemex.metroway.R;

public final class LayoutHelpRoutingBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  private LayoutHelpRoutingBinding(@NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelpRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_help_routing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpRoutingBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the annotation alone does not stop a null argument.
    // Unlike the other bindings there is no id to report, so the message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView view = (ListView) rootView;
    return new LayoutHelpRoutingBinding(view);
  }
}
