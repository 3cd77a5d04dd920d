/*
 * Binds the item_rc_route_ads layout, whose LinearLayout root holds two cards, an image and two
 * text views, and exposes them as final fields. Inflating through either inflate overload or
 * passing a ready root to bind yields the same kind of object, since both inflate overloads finish
 * in bind. bind is all-or-nothing: it checks the five ids one by one and throws for the first
 * absent one instead of returning a partly filled binding.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class ItemRcRouteAdsBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView routeAdsCard;

  @NonNull
  public final TextView routeAdsDescTxt;

  @NonNull
  public final ImageView routeAdsImg;

  @NonNull
  public final CardView routeAdsImgCard;

  @NonNull
  public final TextView routeAdsNameTxt;

  private ItemRcRouteAdsBinding(@NonNull LinearLayout rootView, @NonNull CardView routeAdsCard,
      @NonNull TextView routeAdsDescTxt, @NonNull ImageView routeAdsImg,
      @NonNull CardView routeAdsImgCard, @NonNull TextView routeAdsNameTxt) {
    this.rootView = rootView;
    this.routeAdsCard = routeAdsCard;
    this.routeAdsDescTxt = routeAdsDescTxt;
    this.routeAdsImg = routeAdsImg;
    this.routeAdsImgCard = routeAdsImgCard;
    this.routeAdsNameTxt = routeAdsNameTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcRouteAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcRouteAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached. When attachToParent is true, addView attaches it at the end
    // of parent's children, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_rc_route_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcRouteAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: a root containing route_ads_card and route_ads_desc_txt but not route_ads_img
      // leaves the block on the third lookup with id equal to R.id.route_ads_img, so the thrown
      // message names that id.
      id = R.id.route_ads_card;
      CardView routeAdsCard = ViewBindings.findChildViewById(rootView, id);
      if (routeAdsCard == null) {
        break missingId;
      }

      id = R.id.route_ads_desc_txt;
      TextView routeAdsDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (routeAdsDescTxt == null) {
        break missingId;
      }

      id = R.id.route_ads_img;
      ImageView routeAdsImg = ViewBindings.findChildViewById(rootView, id);
      if (routeAdsImg == null) {
        break missingId;
      }

      id = R.id.route_ads_img_card;
      CardView routeAdsImgCard = ViewBindings.findChildViewById(rootView, id);
      if (routeAdsImgCard == null) {
        break missingId;
      }

      id = R.id.route_ads_name_txt;
      TextView routeAdsNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (routeAdsNameTxt == null) {
        break missingId;
      }

      return new ItemRcRouteAdsBinding((LinearLayout) rootView, routeAdsCard, routeAdsDescTxt,
          routeAdsImg, routeAdsImgCard, routeAdsNameTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
