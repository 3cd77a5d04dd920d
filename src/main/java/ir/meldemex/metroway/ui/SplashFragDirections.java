/*
 * Supplies the only navigation action from the splash screen to the main screen; it carries no
 * arguments, so a plain ActionOnlyNavDirections with the destination id is enough.
 */
package ir.meldemex.metroway.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.meldemex.metroway.R;

public class SplashFragDirections {
  private SplashFragDirections() {
  }

  @NonNull
  public static NavDirections actionSplashFragToMainFrag() {
    return new ActionOnlyNavDirections(R.id.action_splashFrag_to_mainFrag);
  }
}
