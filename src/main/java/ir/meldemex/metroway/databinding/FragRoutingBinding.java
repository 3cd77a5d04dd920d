/*
 * Binds the frag_routing layout to two AutoCompleteTextView inputs, a search button card and two
 * included sub-layouts, each wrapped in its own nested binding. inflate creates the tree from the
 * resource and forwards it to bind. bind resolves ids in a fixed order, wraps the ads card and the
 * tab view through their bind methods as soon as each is found, and throws, naming the first
 * absent id. The resulting holder is immutable and its fields never hold null.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class FragRoutingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding; code reaches the included ads layout's own views through it rather than
   * through this class.
   */
  @NonNull
  public final LayoutAdsCardBinding adsRouting;

  @NonNull
  public final AutoCompleteTextView destinationRoutingTxt;

  /**
   * Likewise a nested binding, wrapping the included tab view layout.
   */
  @NonNull
  public final LayoutTabViewBinding layoutTabView;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final AutoCompleteTextView startRoutingTxt;

  private FragRoutingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsCardBinding adsRouting,
      @NonNull AutoCompleteTextView destinationRoutingTxt,
      @NonNull LayoutTabViewBinding layoutTabView, @NonNull CardView searchBtn,
      @NonNull AutoCompleteTextView startRoutingTxt) {
    this.rootView = rootView;
    this.adsRouting = adsRouting;
    this.destinationRoutingTxt = destinationRoutingTxt;
    this.layoutTabView = layoutTabView;
    this.searchBtn = searchBtn;
    this.startRoutingTxt = startRoutingTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build layout params, and keeps the
    // returned view the layout's own root; with true, LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.frag_routing, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragRoutingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ads_routing;
      View adsRouting = ViewBindings.findChildViewById(rootView, id);
      if (adsRouting == null) {
        break missingId;
      }
      // Wrapping happens immediately, before later ids are checked, so anything
      // LayoutAdsCardBinding.bind throws surfaces ahead of a missing destination_routing_txt.
      LayoutAdsCardBinding binding_adsRouting = LayoutAdsCardBinding.bind(adsRouting);

      id = R.id.destination_routing_txt;
      AutoCompleteTextView destinationRoutingTxt = ViewBindings.findChildViewById(rootView, id);
      if (destinationRoutingTxt == null) {
        break missingId;
      }

      id = R.id.layout_tab_view;
      // Looked up as a plain View because only its children matter; that include root is passed to
      // LayoutTabViewBinding.bind below.
      View layoutTabView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabView == null) {
        break missingId;
      }
      LayoutTabViewBinding binding_layoutTabView = LayoutTabViewBinding.bind(layoutTabView);

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.start_routing_txt;
      AutoCompleteTextView startRoutingTxt = ViewBindings.findChildViewById(rootView, id);
      if (startRoutingTxt == null) {
        break missingId;
      }

      return new FragRoutingBinding((ConstraintLayout) rootView, binding_adsRouting,
          destinationRoutingTxt, binding_layoutTabView, searchBtn, startRoutingTxt);
    }
    // Example: if start_routing_txt is absent, every earlier check passes, id still holds
    // R.id.start_routing_txt, and the message ends with a name of the form
    // package:id/start_routing_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
