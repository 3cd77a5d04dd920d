/*
 * Binds the item_rc_help_route layout, a ConstraintLayout root with a single AppCompatTextView
 * child that is exposed as helpRouteTextRc. Both inflate overloads inflate the layout and pass the
 * root to bind. bind also accepts roots inflated elsewhere and refuses to build the object if the
 * text view is absent.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class ItemRcHelpRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView helpRouteTextRc;

  private ItemRcHelpRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView helpRouteTextRc) {
    this.rootView = rootView;
    this.helpRouteTextRc = helpRouteTextRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcHelpRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcHelpRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached whether or not a parent is given; addView below attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rc_help_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcHelpRouteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.help_route_text_rc;
      AppCompatTextView helpRouteTextRc = ViewBindings.findChildViewById(rootView, id);
      if (helpRouteTextRc == null) {
        break missingId;
      }

      return new ItemRcHelpRouteBinding((ConstraintLayout) rootView, helpRouteTextRc);
    }
    // Reached only by breaking out of the block. getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
