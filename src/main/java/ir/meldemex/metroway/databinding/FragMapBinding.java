/*
 * Binds the frag_map layout, whose root is a ConstraintLayout, to its two ImageViews and a
 * SubsamplingScaleImageView. inflate builds the tree from the resource and passes it to bind; bind
 * looks up the three ids in order and throws a NullPointerException naming the first one it cannot
 * find, so a returned holder always has every field set.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ir.meldemex.metroway.R;

public final class FragMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mapIv;

  /**
   * Typed as the imported subsampling-scale view, so the layout must declare that class at
   * map_iv_scale; a plain ImageView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SubsamplingScaleImageView mapIvScale;

  @NonNull
  public final ImageView metroMapIv;

  private FragMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mapIv,
      @NonNull SubsamplingScaleImageView mapIvScale, @NonNull ImageView metroMapIv) {
    this.rootView = rootView;
    this.mapIv = mapIv;
    this.mapIvScale = mapIvScale;
    this.metroMapIv = metroMapIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching waits for the explicit addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.frag_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so breaking out leaves the missing id for the error
    // message after the block.
    missingId: {
      id = R.id.map_iv;
      ImageView mapIv = ViewBindings.findChildViewById(rootView, id);
      if (mapIv == null) {
        break missingId;
      }

      id = R.id.map_iv_scale;
      SubsamplingScaleImageView mapIvScale = ViewBindings.findChildViewById(rootView, id);
      if (mapIvScale == null) {
        break missingId;
      }

      id = R.id.metro_map_iv;
      ImageView metroMapIv = ViewBindings.findChildViewById(rootView, id);
      if (metroMapIv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragMapBinding((ConstraintLayout) rootView, mapIv, mapIvScale, metroMapIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
