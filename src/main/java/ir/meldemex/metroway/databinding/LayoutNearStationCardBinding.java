/*
 * Binds the nearby-station card layout, giving callers typed access to its two MaterialButtons and
 * two text views under a CardView root. Both inflate overloads end in bind, which checks each
 * child id in turn and builds the binding only when all four are present. Otherwise it throws,
 * naming the first missing id. Fields are final and set once, so the views a binding holds never
 * change after construction.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.meldemex.metroway.R;

public final class LayoutNearStationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton routeBtnNearCard;

  @NonNull
  public final MaterialButton startPointBtnNearCard;

  @NonNull
  public final AppCompatTextView stationDistanceNearCard;

  @NonNull
  public final AppCompatTextView stationNameNearCard;

  private LayoutNearStationCardBinding(@NonNull CardView rootView,
      @NonNull MaterialButton routeBtnNearCard,
      @NonNull MaterialButton startPointBtnNearCard,
      @NonNull AppCompatTextView stationDistanceNearCard,
      @NonNull AppCompatTextView stationNameNearCard) {
    this.rootView = rootView;
    this.routeBtnNearCard = routeBtnNearCard;
    this.startPointBtnNearCard = startPointBtnNearCard;
    this.stationDistanceNearCard = stationDistanceNearCard;
    this.stationNameNearCard = stationNameNearCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNearStationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card is inflated detached, and no container's layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNearStationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false lets the parent supply layout parameters, while
    // the explicit addView below decides attachment, so the view is never added twice. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_near_station_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNearStationCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // Each failed lookup leaves id holding the id just tried, and the code after the block turns
    // that id into the error message.
    missingId: {
      id = R.id.routeBtn_nearCard;
      MaterialButton routeBtnNearCard = ViewBindings.findChildViewById(rootView, id);
      if (routeBtnNearCard == null) {
        break missingId;
      }

      id = R.id.startPointBtn_nearCard;
      MaterialButton startPointBtnNearCard = ViewBindings.findChildViewById(rootView, id);
      if (startPointBtnNearCard == null) {
        break missingId;
      }

      id = R.id.stationDistance_nearCard;
      AppCompatTextView stationDistanceNearCard = ViewBindings.findChildViewById(rootView, id);
      if (stationDistanceNearCard == null) {
        break missingId;
      }

      id = R.id.stationName_nearCard;
      AppCompatTextView stationNameNearCard = ViewBindings.findChildViewById(rootView, id);
      if (stationNameNearCard == null) {
        break missingId;
      }

      // This is reached only when all four views were found; a root that is not a CardView throws
      // a ClassCastException at this cast.
      return new LayoutNearStationCardBinding((CardView) rootView, routeBtnNearCard,
          startPointBtnNearCard, stationDistanceNearCard, stationNameNearCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
