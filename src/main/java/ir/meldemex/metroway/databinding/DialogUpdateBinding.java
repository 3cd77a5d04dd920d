/*
 * Binds the dialog_update layout into an object that exposes eight required children of its
 * ConstraintLayout root. inflate and bind follow the same path as the other bindings: inflate
 * builds the tree, then bind looks up each child by id and either returns a complete binding or
 * throws. Four of its ids, content_lay_dialog, divider_dialog, exit_btn_dialog and title_dialog,
 * also appear in dialog_my. Each binding searches only below the root it is given, so the shared
 * names do not mix the two dialogs' views.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.meldemex.metroway.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayDialog;

  @NonNull
  public final View dividerDialog;

  @NonNull
  public final ImageView exitBtnDialog;

  @NonNull
  public final TextView msgUpdate;

  @NonNull
  public final CardView okBtnCardUpdate;

  @NonNull
  public final TextView okBtnTextUpdate;

  @NonNull
  public final ProgressBar progressUpdate;

  @NonNull
  public final TextView titleDialog;

  private DialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayDialog, @NonNull View dividerDialog,
      @NonNull ImageView exitBtnDialog, @NonNull TextView msgUpdate,
      @NonNull CardView okBtnCardUpdate, @NonNull TextView okBtnTextUpdate,
      @NonNull ProgressBar progressUpdate, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.contentLayDialog = contentLayDialog;
    this.dividerDialog = dividerDialog;
    this.exitBtnDialog = exitBtnDialog;
    this.msgUpdate = msgUpdate;
    this.okBtnCardUpdate = okBtnCardUpdate;
    this.okBtnTextUpdate = okBtnTextUpdate;
    this.progressUpdate = progressUpdate;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means a parent given with
    // attachToParent false is used only for layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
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

      id = R.id.msg_update;
      TextView msgUpdate = ViewBindings.findChildViewById(rootView, id);
      if (msgUpdate == null) {
        break missingId;
      }

      // okBtnCardUpdate and okBtnTextUpdate are separate lookups, a CardView and a TextView, so
      // the layout must define both ids for bind to succeed.
      id = R.id.ok_btn_card_update;
      CardView okBtnCardUpdate = ViewBindings.findChildViewById(rootView, id);
      if (okBtnCardUpdate == null) {
        break missingId;
      }

      id = R.id.ok_btn_text_update;
      TextView okBtnTextUpdate = ViewBindings.findChildViewById(rootView, id);
      if (okBtnTextUpdate == null) {
        break missingId;
      }

      // progressUpdate is held as a plain ProgressBar; what it shows is set by whoever uses the
      // binding.
      id = R.id.progress_update;
      ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressUpdate == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root cast happens only once all eight children are found, so the wrong root type
      // surfaces as a ClassCastException, not as a missing-view message.
      return new DialogUpdateBinding((ConstraintLayout) rootView, contentLayDialog, dividerDialog,
          exitBtnDialog, msgUpdate, okBtnCardUpdate, okBtnTextUpdate, progressUpdate, titleDialog);
    }
    // The message names only the first missing id in lookup order; with msg_update and
    // progress_update both absent, msg_update is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
