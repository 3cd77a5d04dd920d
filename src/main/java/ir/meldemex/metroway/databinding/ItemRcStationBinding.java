/*
 * Gives typed handles to the eleven child views of the item_rc_station layout: a ConstraintLayout
 * root containing image views, cards, text views and nested ConstraintLayouts. An instance can
 * only be obtained from bind, which the inflate overloads also call after building the tree, so a
 * live object always has all eleven fields set. The lookups share one id variable and one labeled
 * block, and any null exits the block and becomes a NullPointerException naming the failing
 * resource. Nothing changes after construction.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class ItemRcStationBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it so the
   * caller can place the whole item.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeLineStationItem;

  @NonNull
  public final AppCompatImageView circleItemRc;

  @NonNull
  public final AppCompatImageView crossImItemRc;

  @NonNull
  public final ConstraintLayout crossItemRc;

  @NonNull
  public final ConstraintLayout lineItemRcBg;

  @NonNull
  public final CardView lineNumberCardRc;

  @NonNull
  public final CardView linesRcCard;

  @NonNull
  public final TextView nameStationItem;

  @NonNull
  public final ImageView top10ImItemRc;

  @NonNull
  public final ConstraintLayout top10ItemRc;

  @NonNull
  public final TextView top10TxtItemRc;

  /**
   * Private. The argument order matches the alphabetical id order used in bind, and bind
   * guarantees that none of the arguments is null.
   */
  private ItemRcStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeLineStationItem, @NonNull AppCompatImageView circleItemRc,
      @NonNull AppCompatImageView crossImItemRc, @NonNull ConstraintLayout crossItemRc,
      @NonNull ConstraintLayout lineItemRcBg, @NonNull CardView lineNumberCardRc,
      @NonNull CardView linesRcCard, @NonNull TextView nameStationItem,
      @NonNull ImageView top10ImItemRc, @NonNull ConstraintLayout top10ItemRc,
      @NonNull TextView top10TxtItemRc) {
    this.rootView = rootView;
    this.changeLineStationItem = changeLineStationItem;
    this.circleItemRc = circleItemRc;
    this.crossImItemRc = crossImItemRc;
    this.crossItemRc = crossItemRc;
    this.lineItemRcBg = lineItemRcBg;
    this.lineNumberCardRc = lineNumberCardRc;
    this.linesRcCard = linesRcCard;
    this.nameStationItem = nameStationItem;
    this.top10ImItemRc = top10ImItemRc;
    this.top10ItemRc = top10ItemRc;
    this.top10TxtItemRc = top10TxtItemRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.item_rc_station, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcStationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups is fixed and each one sets id first. For a root missing both
      // circle_item_rc and name_station_item, the block exits at circle_item_rc and only that name
      // appears in the exception.
      id = R.id.change_line_station_item;
      ImageView changeLineStationItem = ViewBindings.findChildViewById(rootView, id);
      if (changeLineStationItem == null) {
        break missingId;
      }

      id = R.id.circle_item_rc;
      AppCompatImageView circleItemRc = ViewBindings.findChildViewById(rootView, id);
      if (circleItemRc == null) {
        break missingId;
      }

      id = R.id.cross_im_item_rc;
      AppCompatImageView crossImItemRc = ViewBindings.findChildViewById(rootView, id);
      if (crossImItemRc == null) {
        break missingId;
      }

      id = R.id.cross_item_rc;
      ConstraintLayout crossItemRc = ViewBindings.findChildViewById(rootView, id);
      if (crossItemRc == null) {
        break missingId;
      }

      id = R.id.line_item_rc_bg;
      ConstraintLayout lineItemRcBg = ViewBindings.findChildViewById(rootView, id);
      if (lineItemRcBg == null) {
        break missingId;
      }

      id = R.id.line_number_card_rc;
      CardView lineNumberCardRc = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberCardRc == null) {
        break missingId;
      }

      id = R.id.lines_rc_card;
      CardView linesRcCard = ViewBindings.findChildViewById(rootView, id);
      if (linesRcCard == null) {
        break missingId;
      }

      id = R.id.name_station_item;
      TextView nameStationItem = ViewBindings.findChildViewById(rootView, id);
      if (nameStationItem == null) {
        break missingId;
      }

      id = R.id.top_10_im_item_rc;
      ImageView top10ImItemRc = ViewBindings.findChildViewById(rootView, id);
      if (top10ImItemRc == null) {
        break missingId;
      }

      id = R.id.top_10_item_rc;
      ConstraintLayout top10ItemRc = ViewBindings.findChildViewById(rootView, id);
      if (top10ItemRc == null) {
        break missingId;
      }

      id = R.id.top_10_txt_item_rc;
      TextView top10TxtItemRc = ViewBindings.findChildViewById(rootView, id);
      if (top10TxtItemRc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemRcStationBinding((ConstraintLayout) rootView, changeLineStationItem,
          circleItemRc, crossImItemRc, crossItemRc, lineItemRcBg, lineNumberCardRc, linesRcCard,
          nameStationItem, top10ImItemRc, top10ItemRc, top10TxtItemRc);
    }
    // id holds whichever lookup failed, and its resource name, in package:type/entry form, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
