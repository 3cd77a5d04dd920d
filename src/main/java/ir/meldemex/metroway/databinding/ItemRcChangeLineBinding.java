/*
 * Holds direct references to the views of the item_rc_change_line layout: a ConstraintLayout root
 * with image, text, card and nested layout children. Both inflate overloads build the tree from
 * that layout and hand the root to bind, which is also the entry point for a root inflated
 * elsewhere. bind looks up eight ids in a fixed order and builds the object only when all are
 * present, so every public field is non-null for the object's whole life. The object keeps no
 * other state, and every field is final.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class ItemRcChangeLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeLineStationItem;

  @NonNull
  public final TextView descChangeLineItem;

  @NonNull
  public final ConstraintLayout lineItemRcBg;

  @NonNull
  public final CardView lineNumberCardRc;

  @NonNull
  public final CardView linesRcCard;

  @NonNull
  public final ConstraintLayout top10ChangeItemRc;

  @NonNull
  public final ImageView top10ImChangeItemRc;

  @NonNull
  public final TextView top10TxtChangeItemRc;

  /**
   * Private, so instances only come from bind, which has already checked every argument against
   * null.
   */
  private ItemRcChangeLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeLineStationItem, @NonNull TextView descChangeLineItem,
      @NonNull ConstraintLayout lineItemRcBg, @NonNull CardView lineNumberCardRc,
      @NonNull CardView linesRcCard, @NonNull ConstraintLayout top10ChangeItemRc,
      @NonNull ImageView top10ImChangeItemRc, @NonNull TextView top10TxtChangeItemRc) {
    this.rootView = rootView;
    this.changeLineStationItem = changeLineStationItem;
    this.descChangeLineItem = descChangeLineItem;
    this.lineItemRcBg = lineItemRcBg;
    this.lineNumberCardRc = lineNumberCardRc;
    this.linesRcCard = linesRcCard;
    this.top10ChangeItemRc = top10ChangeItemRc;
    this.top10ImChangeItemRc = top10ImChangeItemRc;
    this.top10TxtChangeItemRc = top10TxtChangeItemRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcChangeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcChangeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes the root's layout parameters.
    // The optional attach is done separately by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rc_change_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcChangeLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in this order, and the first absent one is the one reported. If
      // change_line_station_item is present but desc_change_line_item is not, id still holds
      // R.id.desc_change_line_item when the block is left, so that name goes into the message.
      id = R.id.change_line_station_item;
      ImageView changeLineStationItem = ViewBindings.findChildViewById(rootView, id);
      if (changeLineStationItem == null) {
        break missingId;
      }

      id = R.id.desc_change_line_item;
      TextView descChangeLineItem = ViewBindings.findChildViewById(rootView, id);
      if (descChangeLineItem == null) {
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

      id = R.id.top_10_change_item_rc;
      ConstraintLayout top10ChangeItemRc = ViewBindings.findChildViewById(rootView, id);
      if (top10ChangeItemRc == null) {
        break missingId;
      }

      id = R.id.top_10_im_change_item_rc;
      ImageView top10ImChangeItemRc = ViewBindings.findChildViewById(rootView, id);
      if (top10ImChangeItemRc == null) {
        break missingId;
      }

      id = R.id.top_10_txt_change_item_rc;
      TextView top10TxtChangeItemRc = ViewBindings.findChildViewById(rootView, id);
      if (top10TxtChangeItemRc == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here even after all children were found.
      return new ItemRcChangeLineBinding((ConstraintLayout) rootView, changeLineStationItem,
          descChangeLineItem, lineItemRcBg, lineNumberCardRc, linesRcCard, top10ChangeItemRc,
          top10ImChangeItemRc, top10TxtChangeItemRc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
