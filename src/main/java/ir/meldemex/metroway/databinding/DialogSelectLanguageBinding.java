/*
 * Wraps the dialog_select_language layout, a MaterialCardView root holding two MaterialButtons,
 * btnEn and btnFa. Callers get the binding from inflate or bind. bind fails fast with a
 * NullPointerException naming the first button it cannot find.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ir.meldemex.metroway.R;

public final class DialogSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnEn;

  @NonNull
  public final MaterialButton btnFa;

  private DialogSelectLanguageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnEn, @NonNull MaterialButton btnFa) {
    this.rootView = rootView;
    this.btnEn = btnEn;
    this.btnFa = btnFa;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a null parent is fine only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.dialog_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLanguageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnEn;
      MaterialButton btnEn = ViewBindings.findChildViewById(rootView, id);
      if (btnEn == null) {
        break missingId;
      }

      // btnFa is looked up only after btnEn is found, so a layout missing both reports btnEn.
      id = R.id.btnFa;
      MaterialButton btnFa = ViewBindings.findChildViewById(rootView, id);
      if (btnFa == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws a ClassCastException here, after both buttons
      // were found.
      return new DialogSelectLanguageBinding((MaterialCardView) rootView, btnEn, btnFa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
