/*
 * Binds the frag_settings layout, whose root is a LinearLayout, to two settings cards: one with
 * the language image, text and the btnEn and btnFa buttons, the other with the voice image, text
 * and a SwitchCompat. inflate creates the view tree from the resource and passes it to bind, which
 * looks up all nine ids and constructs the holder only when each one is present. A missing id ends
 * the lookup early with a NullPointerException carrying that id's resource name.
 */
package ir.meldemex.metroway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.meldemex.metroway.R;

public final class FragSettingsBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the ConstraintLayout roots of the other screens, so getRoot and the
   * cast in bind both depend on frag_settings keeping a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEn;

  @NonNull
  public final MaterialButton btnFa;

  @NonNull
  public final AppCompatImageView languageIm;

  @NonNull
  public final CardView languageSettingsCard;

  @NonNull
  public final AppCompatTextView languageTxt;

  @NonNull
  public final SwitchCompat swVoice;

  @NonNull
  public final AppCompatImageView voiceIm;

  @NonNull
  public final CardView voiceSettingsCard;

  @NonNull
  public final AppCompatTextView voiceTxt;

  private FragSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnEn,
      @NonNull MaterialButton btnFa, @NonNull AppCompatImageView languageIm,
      @NonNull CardView languageSettingsCard, @NonNull AppCompatTextView languageTxt,
      @NonNull SwitchCompat swVoice, @NonNull AppCompatImageView voiceIm,
      @NonNull CardView voiceSettingsCard, @NonNull AppCompatTextView voiceTxt) {
    this.rootView = rootView;
    this.btnEn = btnEn;
    this.btnFa = btnFa;
    this.languageIm = languageIm;
    this.languageSettingsCard = languageSettingsCard;
    this.languageTxt = languageTxt;
    this.swVoice = swVoice;
    this.voiceIm = voiceIm;
    this.voiceSettingsCard = voiceSettingsCard;
    this.voiceTxt = voiceTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout attributes, so the caller supplies
    // params when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params that fit it; attaching is left to
    // addView so the method returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.frag_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so after a break id names exactly the view that was
    // missing; the order below decides which id is reported when several are absent, for example
    // btnEn before btnFa.
    missingId: {
      id = R.id.btnEn;
      MaterialButton btnEn = ViewBindings.findChildViewById(rootView, id);
      if (btnEn == null) {
        break missingId;
      }

      id = R.id.btnFa;
      MaterialButton btnFa = ViewBindings.findChildViewById(rootView, id);
      if (btnFa == null) {
        break missingId;
      }

      id = R.id.language_im;
      AppCompatImageView languageIm = ViewBindings.findChildViewById(rootView, id);
      if (languageIm == null) {
        break missingId;
      }

      id = R.id.language_settings_card;
      CardView languageSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingsCard == null) {
        break missingId;
      }

      id = R.id.language_txt;
      AppCompatTextView languageTxt = ViewBindings.findChildViewById(rootView, id);
      if (languageTxt == null) {
        break missingId;
      }

      id = R.id.sw_voice;
      // Types must match the layout: the value from findChildViewById is cast to the declared
      // type, so a view at sw_voice that is not a SwitchCompat fails here with ClassCastException.
      SwitchCompat swVoice = ViewBindings.findChildViewById(rootView, id);
      if (swVoice == null) {
        break missingId;
      }

      id = R.id.voice_im;
      AppCompatImageView voiceIm = ViewBindings.findChildViewById(rootView, id);
      if (voiceIm == null) {
        break missingId;
      }

      id = R.id.voice_settings_card;
      CardView voiceSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceSettingsCard == null) {
        break missingId;
      }

      id = R.id.voice_txt;
      AppCompatTextView voiceTxt = ViewBindings.findChildViewById(rootView, id);
      if (voiceTxt == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the root is another type.
      return new FragSettingsBinding((LinearLayout) rootView, btnEn, btnFa, languageIm,
          languageSettingsCard, languageTxt, swVoice, voiceIm, voiceSettingsCard, voiceTxt);
    }
    // getResourceName maps the int back to a package:type/entry name, ending id/voice_txt when
    // only voice_txt was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
