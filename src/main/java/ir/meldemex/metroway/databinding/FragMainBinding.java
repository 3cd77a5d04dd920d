/*
 * Binds the frag_main layout, whose root is a ConstraintLayout, to typed references for its two
 * map cards, two map images, three button cards and an included ads card. Callers either call
 * inflate, which builds the view tree from the layout resource and hands it to bind, or call bind
 * on a tree they already have. bind looks up every required id under the root and builds the
 * holder only when all are found; otherwise it throws, naming the first missing id. All fields are
 * final and set once in the private constructor, so a holder always points at one fixed tree.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ir.meldemex.metroway.R;

public final class FragMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included ads card rather than a plain view; the card's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutAdsCardBinding adsMain;

  @NonNull
  public final MaterialCardView brtMapCard;

  @NonNull
  public final AppCompatImageView brtMapIvMain;

  @NonNull
  public final CardView linesBtn;

  @NonNull
  public final MaterialCardView metroMapCard;

  @NonNull
  public final AppCompatImageView metroMapIvMain;

  @NonNull
  public final CardView nearBtn;

  @NonNull
  public final CardView routingBtn;

  private FragMainBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutAdsCardBinding adsMain,
      @NonNull MaterialCardView brtMapCard, @NonNull AppCompatImageView brtMapIvMain,
      @NonNull CardView linesBtn, @NonNull MaterialCardView metroMapCard,
      @NonNull AppCompatImageView metroMapIvMain, @NonNull CardView nearBtn,
      @NonNull CardView routingBtn) {
    this.rootView = rootView;
    this.adsMain = adsMain;
    this.brtMapCard = brtMapCard;
    this.brtMapIvMain = brtMapIvMain;
    this.linesBtn = linesBtn;
    this.metroMapCard = metroMapCard;
    this.metroMapIvMain = metroMapIvMain;
    this.nearBtn = nearBtn;
    this.routingBtn = routingBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container; the
    // caller must supply them when it adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params; attaching
    // is done below so that the view handed to bind is this layout's own root rather than parent.
    View root = inflater.inflate(R.layout.frag_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves id holding the view that was not
    // found; lookups run in this order, and the first missing one is the one reported.
    missingId: {
      id = R.id.ads_main;
      View adsMain = ViewBindings.findChildViewById(rootView, id);
      if (adsMain == null) {
        break missingId;
      }
      // The found child becomes the root passed to LayoutAdsCardBinding.bind, before any later id
      // is checked.
      LayoutAdsCardBinding binding_adsMain = LayoutAdsCardBinding.bind(adsMain);

      id = R.id.brt_map_card;
      MaterialCardView brtMapCard = ViewBindings.findChildViewById(rootView, id);
      if (brtMapCard == null) {
        break missingId;
      }

      id = R.id.brt_map_iv_main;
      AppCompatImageView brtMapIvMain = ViewBindings.findChildViewById(rootView, id);
      if (brtMapIvMain == null) {
        break missingId;
      }

      id = R.id.linesBtn;
      CardView linesBtn = ViewBindings.findChildViewById(rootView, id);
      if (linesBtn == null) {
        break missingId;
      }

      id = R.id.metro_map_card;
      MaterialCardView metroMapCard = ViewBindings.findChildViewById(rootView, id);
      if (metroMapCard == null) {
        break missingId;
      }

      id = R.id.metro_map_iv_main;
      AppCompatImageView metroMapIvMain = ViewBindings.findChildViewById(rootView, id);
      if (metroMapIvMain == null) {
        break missingId;
      }

      id = R.id.nearBtn;
      CardView nearBtn = ViewBindings.findChildViewById(rootView, id);
      if (nearBtn == null) {
        break missingId;
      }

      id = R.id.routingBtn;
      CardView routingBtn = ViewBindings.findChildViewById(rootView, id);
      if (routingBtn == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here even when every id was found.
      return new FragMainBinding((ConstraintLayout) rootView, binding_adsMain, brtMapCard,
          brtMapIvMain, linesBtn, metroMapCard, metroMapIvMain, nearBtn, routingBtn);
    }
    // Reached only through a break; getResourceName turns the int id into a name of the form
    // package:id/nearBtn when nearBtn was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
