/*
 * Binds the frag_lines layout, a ConstraintLayout root with a RecyclerView and two included
 * layouts. The included layouts are exposed through their own binding types rather than as plain
 * views. inflate creates the tree and calls bind, and bind resolves each child in turn. It returns
 * only when all three are present.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class FragLinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsCardBinding adsLines;

  @NonNull
  public final LayoutTabViewBinding layoutTabView;

  @NonNull
  public final RecyclerView linesRc;

  private FragLinesBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutAdsCardBinding adsLines,
      @NonNull LayoutTabViewBinding layoutTabView, @NonNull RecyclerView linesRc) {
    this.rootView = rootView;
    this.adsLines = adsLines;
    this.layoutTabView = layoutTabView;
    this.linesRc = linesRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives its layout params, but attach is false;
    // attachToParent true therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.frag_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLinesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ads_lines;
      View adsLines = ViewBindings.findChildViewById(rootView, id);
      if (adsLines == null) {
        break missingId;
      }
      // The included view is bound immediately, before the next id is checked, so anything thrown
      // by its binding comes out ahead of a missing layout_tab_view or lines_rc.
      LayoutAdsCardBinding binding_adsLines = LayoutAdsCardBinding.bind(adsLines);

      id = R.id.layout_tab_view;
      View layoutTabView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabView == null) {
        break missingId;
      }
      LayoutTabViewBinding binding_layoutTabView = LayoutTabViewBinding.bind(layoutTabView);

      // lines_rc is checked last, so it is named in the error only when both included layouts were
      // found.
      id = R.id.lines_rc;
      RecyclerView linesRc = ViewBindings.findChildViewById(rootView, id);
      if (linesRc == null) {
        break missingId;
      }

      // The root cast comes last; a non-ConstraintLayout root throws a ClassCastException, not the
      // missing-view message.
      return new FragLinesBinding((ConstraintLayout) rootView, binding_adsLines,
          binding_layoutTabView, linesRc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
