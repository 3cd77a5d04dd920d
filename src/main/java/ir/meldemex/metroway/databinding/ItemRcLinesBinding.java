/*
 * Gives typed access to the seven views of the item_rc_lines layout under its ConstraintLayout
 * root: two cards, three text views, a LinearLayout and a nested ConstraintLayout. Every instance
 * is built by bind, either called directly with an existing root or reached through the inflate
 * overloads, and bind checks every id before creating the object. Some ids, such as
 * line_item_rc_bg and lines_rc_card, also appear in other item layouts. Each lookup searches only
 * below the root handed to bind, so it resolves within that item's own tree.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class ItemRcLinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lineItemRcBg;

  @NonNull
  public final CardView lineNumberCardRc;

  @NonNull
  public final TextView linesEndTextRc;

  @NonNull
  public final LinearLayout linesIconLayRc;

  @NonNull
  public final TextView linesNumberTextRc;

  @NonNull
  public final CardView linesRcCard;

  @NonNull
  public final TextView linesStartTextRc;

  private ItemRcLinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lineItemRcBg, @NonNull CardView lineNumberCardRc,
      @NonNull TextView linesEndTextRc, @NonNull LinearLayout linesIconLayRc,
      @NonNull TextView linesNumberTextRc, @NonNull CardView linesRcCard,
      @NonNull TextView linesStartTextRc) {
    this.rootView = rootView;
    this.lineItemRcBg = lineItemRcBg;
    this.lineNumberCardRc = lineNumberCardRc;
    this.linesEndTextRc = linesEndTextRc;
    this.linesIconLayRc = linesIconLayRc;
    this.linesNumberTextRc = linesNumberTextRc;
    this.linesRcCard = linesRcCard;
    this.linesStartTextRc = linesStartTextRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root itself. Passing true would return the
    // parent instead and break the bind call below.
    View root = inflater.inflate(R.layout.item_rc_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcLinesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so when a lookup returns null the labeled
      // break leaves id naming the missing view. With seven lookups, the message always names the
      // first failure in this order.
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

      id = R.id.lines_end_text_rc;
      TextView linesEndTextRc = ViewBindings.findChildViewById(rootView, id);
      if (linesEndTextRc == null) {
        break missingId;
      }

      id = R.id.lines_icon_lay_rc;
      LinearLayout linesIconLayRc = ViewBindings.findChildViewById(rootView, id);
      if (linesIconLayRc == null) {
        break missingId;
      }

      id = R.id.lines_number_text_rc;
      TextView linesNumberTextRc = ViewBindings.findChildViewById(rootView, id);
      if (linesNumberTextRc == null) {
        break missingId;
      }

      id = R.id.lines_rc_card;
      CardView linesRcCard = ViewBindings.findChildViewById(rootView, id);
      if (linesRcCard == null) {
        break missingId;
      }

      id = R.id.lines_start_text_rc;
      TextView linesStartTextRc = ViewBindings.findChildViewById(rootView, id);
      if (linesStartTextRc == null) {
        break missingId;
      }

      return new ItemRcLinesBinding((ConstraintLayout) rootView, lineItemRcBg, lineNumberCardRc,
          linesEndTextRc, linesIconLayRc, linesNumberTextRc, linesRcCard, linesStartTextRc);
    }
    // getResourceName needs the id to exist in the app's resources. The message ends with the
    // resolved name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
