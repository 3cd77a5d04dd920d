/*
 * Gives typed access to the frag_about layout, a ConstraintLayout root with seven required
 * children: a button area, a scroll view, three cards and two image views. The layout is built
 * through inflate, or an existing root is handed to bind, and every child is resolved by id before
 * the binding exists. A successful bind leaves no field null. A failed one throws a
 * NullPointerException carrying the resource name of the first absent view.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class FragAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutBtnLay;

  @NonNull
  public final ScrollView aboutText;

  @NonNull
  public final CardView commentCard;

  @NonNull
  public final CardView contactCard;

  @NonNull
  public final CardView getAdsCard;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * textView holds an AppCompatImageView, the type its lookup in bind is assigned to, so callers
   * use it as an image view despite the name.
   */
  @NonNull
  public final AppCompatImageView textView;

  private FragAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutBtnLay, @NonNull ScrollView aboutText,
      @NonNull CardView commentCard, @NonNull CardView contactCard, @NonNull CardView getAdsCard,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView textView) {
    this.rootView = rootView;
    this.aboutBtnLay = aboutBtnLay;
    this.aboutText = aboutText;
    this.commentCard = commentCard;
    this.contactCard = contactCard;
    this.getAdsCard = getAdsCard;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, because the inflater is told not to attach;
    // attaching follows only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.about_btn_lay;
      ConstraintLayout aboutBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtnLay == null) {
        break missingId;
      }

      id = R.id.about_text;
      ScrollView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      // The three cards are looked up one after another in the order comment_card, contact_card,
      // get_ads_card, so if all are missing only comment_card is reported.
      id = R.id.comment_card;
      CardView commentCard = ViewBindings.findChildViewById(rootView, id);
      if (commentCard == null) {
        break missingId;
      }

      id = R.id.contact_card;
      CardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.get_ads_card;
      CardView getAdsCard = ViewBindings.findChildViewById(rootView, id);
      if (getAdsCard == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The lookup assigns to AppCompatImageView, so the view under this id must be of that type
      // or a subtype.
      id = R.id.textView;
      AppCompatImageView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws a ClassCastException here, after all
      // seven lookups succeeded.
      return new FragAboutBinding((ConstraintLayout) rootView, aboutBtnLay, aboutText, commentCard,
          contactCard, getAdsCard, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
