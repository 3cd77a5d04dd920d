/*
 * Binds the frag_splash layout, a ConstraintLayout root holding four AppCompatImageView children,
 * to typed fields. inflate creates the tree from the resource and passes it to bind, which finds
 * the four ids in order and throws a NullPointerException naming the first that is missing, so a
 * returned holder never has a null field.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class FragSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoIm;

  /**
   * Despite its name, logoText is an image view: it carries a drawable and has no setText.
   */
  @NonNull
  public final AppCompatImageView logoText;

  @NonNull
  public final AppCompatImageView trainIm;

  @NonNull
  public final AppCompatImageView unionIm;

  private FragSplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView logoIm,
      @NonNull AppCompatImageView logoText, @NonNull AppCompatImageView trainIm,
      @NonNull AppCompatImageView unionIm) {
    this.rootView = rootView;
    this.logoIm = logoIm;
    this.logoText = logoText;
    this.trainIm = trainIm;
    this.unionIm = unionIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root; parent only lends
    // layout params, and it must be non-null if attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.frag_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the lookup currently being tried, so a break carries the missing id out of the
    // block.
    missingId: {
      id = R.id.logo_im;
      AppCompatImageView logoIm = ViewBindings.findChildViewById(rootView, id);
      if (logoIm == null) {
        break missingId;
      }

      id = R.id.logo_text;
      AppCompatImageView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.train_im;
      AppCompatImageView trainIm = ViewBindings.findChildViewById(rootView, id);
      if (trainIm == null) {
        break missingId;
      }

      id = R.id.union_im;
      AppCompatImageView unionIm = ViewBindings.findChildViewById(rootView, id);
      if (unionIm == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new FragSplashBinding((ConstraintLayout) rootView, logoIm, logoText, trainIm,
          unionIm);
    }
    // Converts the numeric id into its resource name, for example one ending id/train_im when
    // logo_im and logo_text were found but train_im was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
