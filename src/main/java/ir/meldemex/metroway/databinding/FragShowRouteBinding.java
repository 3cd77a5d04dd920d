/*
 * Binds the frag_show_route layout, rooted in a NestedScrollView, to TextViews for start, end and
 * time, several CardViews, a divider View, a RecyclerView and an included ads card wrapped in its
 * own binding. inflate builds the tree from the resource and forwards it to bind. bind checks
 * twelve ids in a fixed order, wraps the ads card as soon as it is found, and throws a
 * NullPointerException naming the first absent id. The holder is only ever built with all twelve
 * references non-null, and none of them can change afterwards.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class FragShowRouteBinding implements ViewBinding {
  /**
   * A NestedScrollView root means the whole content sits in one scroll container; getRoot returns
   * it, and the cast in bind requires it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LayoutAdsCardBinding adsRoute;

  @NonNull
  public final TextView endSpotTxt;

  @NonNull
  public final TextView endTxt;

  @NonNull
  public final CardView helpRouteCard;

  @NonNull
  public final RecyclerView routingRc;

  @NonNull
  public final CardView showOnMapBtn;

  @NonNull
  public final CardView spotCard;

  /**
   * Declared as a plain View, so any view class at spot_divider satisfies the lookup.
   */
  @NonNull
  public final View spotDivider;

  @NonNull
  public final TextView startSpotTxt;

  @NonNull
  public final TextView startTxt;

  @NonNull
  public final CardView timeCard;

  @NonNull
  public final TextView timeRouteTxt;

  private FragShowRouteBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutAdsCardBinding adsRoute, @NonNull TextView endSpotTxt,
      @NonNull TextView endTxt, @NonNull CardView helpRouteCard,
      @NonNull RecyclerView routingRc, @NonNull CardView showOnMapBtn,
      @NonNull CardView spotCard, @NonNull View spotDivider, @NonNull TextView startSpotTxt,
      @NonNull TextView startTxt, @NonNull CardView timeCard, @NonNull TextView timeRouteTxt) {
    this.rootView = rootView;
    this.adsRoute = adsRoute;
    this.endSpotTxt = endSpotTxt;
    this.endTxt = endTxt;
    this.helpRouteCard = helpRouteCard;
    this.routingRc = routingRc;
    this.showOnMapBtn = showOnMapBtn;
    this.spotCard = spotCard;
    this.spotDivider = spotDivider;
    this.startSpotTxt = startSpotTxt;
    this.startTxt = startTxt;
    this.timeCard = timeCard;
    this.timeRouteTxt = timeRouteTxt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragShowRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means no layout params are generated for the root; the caller
    // supplies them when it adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragShowRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false so this call returns the scroll view itself; with true,
    // LayoutInflater would return parent, and bind would then be handed the wrong root.
    View root = inflater.inflate(R.layout.frag_show_route, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragShowRouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned right before each lookup; a break therefore leaves it on the failing id,
    // which the lines after the block turn into the error message.
    missingId: {
      id = R.id.ads_route;
      View adsRoute = ViewBindings.findChildViewById(rootView, id);
      if (adsRoute == null) {
        break missingId;
      }
      // The ads card is wrapped immediately, so whatever LayoutAdsCardBinding.bind does with its
      // own children happens before end_spot_txt and the later ids are checked.
      LayoutAdsCardBinding binding_adsRoute = LayoutAdsCardBinding.bind(adsRoute);

      id = R.id.end_spot_txt;
      TextView endSpotTxt = ViewBindings.findChildViewById(rootView, id);
      if (endSpotTxt == null) {
        break missingId;
      }

      id = R.id.end_txt;
      TextView endTxt = ViewBindings.findChildViewById(rootView, id);
      if (endTxt == null) {
        break missingId;
      }

      id = R.id.help_route_card;
      CardView helpRouteCard = ViewBindings.findChildViewById(rootView, id);
      if (helpRouteCard == null) {
        break missingId;
      }

      id = R.id.routing_rc;
      RecyclerView routingRc = ViewBindings.findChildViewById(rootView, id);
      if (routingRc == null) {
        break missingId;
      }

      id = R.id.showOnMap_btn;
      CardView showOnMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapBtn == null) {
        break missingId;
      }

      id = R.id.spot_card;
      CardView spotCard = ViewBindings.findChildViewById(rootView, id);
      if (spotCard == null) {
        break missingId;
      }

      id = R.id.spot_divider;
      View spotDivider = ViewBindings.findChildViewById(rootView, id);
      if (spotDivider == null) {
        break missingId;
      }

      id = R.id.start_spot_txt;
      TextView startSpotTxt = ViewBindings.findChildViewById(rootView, id);
      if (startSpotTxt == null) {
        break missingId;
      }

      id = R.id.start_txt;
      TextView startTxt = ViewBindings.findChildViewById(rootView, id);
      if (startTxt == null) {
        break missingId;
      }

      id = R.id.time_card;
      CardView timeCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCard == null) {
        break missingId;
      }

      id = R.id.time_route_txt;
      TextView timeRouteTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeRouteTxt == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a NestedScrollView, even when all ids
      // are present.
      return new FragShowRouteBinding((NestedScrollView) rootView, binding_adsRoute, endSpotTxt,
          endTxt, helpRouteCard, routingRc, showOnMapBtn, spotCard, spotDivider, startSpotTxt,
          startTxt, timeCard, timeRouteTxt);
    }
    // Example: with time_card absent, the ten earlier lookups succeed, time_card breaks out, and
    // the message reads "Missing required view with ID: " followed by a name of the form
    // package:id/time_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
