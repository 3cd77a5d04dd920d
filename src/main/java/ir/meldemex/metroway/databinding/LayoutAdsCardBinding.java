/*
 * Binds the layout_ads_card layout, whose root is a CardView with one ImageView child exposed as
 * adsIm. Inflating through either overload and binding an existing root both end in bind, which
 * builds the object only after finding the image view.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class LayoutAdsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView adsIm;

  private LayoutAdsCardBinding(@NonNull CardView rootView, @NonNull ImageView adsIm) {
    this.rootView = rootView;
    this.adsIm = adsIm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; the root is attached afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ads_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ads_im;
      ImageView adsIm = ViewBindings.findChildViewById(rootView, id);
      if (adsIm == null) {
        break missingId;
      }

      // The cast requires the root itself to be a CardView; otherwise ClassCastException is thrown
      // even though the child lookup succeeded.
      return new LayoutAdsCardBinding((CardView) rootView, adsIm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
