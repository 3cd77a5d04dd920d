/*
 * Binds the dialog_my layout, a ConstraintLayout root with five required children, into one object
 * with a public final field per child. inflate builds the view tree and hands its root to bind,
 * which is also the entry point for a tree inflated elsewhere. bind either returns a fully
 * populated binding or throws, naming the first missing child.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class DialogMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayDialog;

  @NonNull
  public final View dividerDialog;

  @NonNull
  public final ImageView exitBtnDialog;

  @NonNull
  public final FrameLayout frameDialog;

  @NonNull
  public final TextView titleDialog;

  private DialogMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayDialog, @NonNull View dividerDialog,
      @NonNull ImageView exitBtnDialog, @NonNull FrameLayout frameDialog,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.contentLayDialog = contentLayDialog;
    this.dividerDialog = dividerDialog;
    this.exitBtnDialog = exitBtnDialog;
    this.frameDialog = frameDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed with attach set to false so the root picks up that container's
    // layout params; attachToParent true needs a non-null parent because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.dialog_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order fixes which id is reported: if both divider_dialog and title_dialog are
    // absent, only divider_dialog appears in the message, because it is checked first.
    missingId: {
      id = R.id.content_lay_dialog;
      ConstraintLayout contentLayDialog = ViewBindings.findChildViewById(rootView, id);
      if (contentLayDialog == null) {
        break missingId;
      }

      id = R.id.divider_dialog;
      View dividerDialog = ViewBindings.findChildViewById(rootView, id);
      if (dividerDialog == null) {
        break missingId;
      }

      id = R.id.exit_btn_dialog;
      ImageView exitBtnDialog = ViewBindings.findChildViewById(rootView, id);
      if (exitBtnDialog == null) {
        break missingId;
      }

      id = R.id.frame_dialog;
      FrameLayout frameDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameDialog == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails with a ClassCastException rather than the missing-view message.
      return new DialogMyBinding((ConstraintLayout) rootView, contentLayDialog, dividerDialog,
          exitBtnDialog, frameDialog, titleDialog);
    }
    // getResourceName gives the full "package:id/name" form, which makes the thrown message point
    // at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
