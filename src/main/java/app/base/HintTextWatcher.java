/*
 * After each text edit, clears the layout's hint and puts the original hint back on the attached
 * field whenever its text becomes empty, for example after the last character is deleted.
 */
package app.base;

import android.text.Editable;

import com.seltedex.android.ui.SeltedexTextInputLayout;

import app.util.TextWatcherAdapter;

public class HintTextWatcher extends TextWatcherAdapter {
  public final SeltedexTextInputLayout layout;

  public HintTextWatcher(SeltedexTextInputLayout layout) {
    this.layout = layout;
  }

  @Override
  public void afterTextChanged(Editable s) {
    super.afterTextChanged(s);

    layout.setHint(null);

    if (s.length() == 0) {
      SeltedexTextInputLayout.getAttachedEditText(layout)
          .setHint(SeltedexTextInputLayout.getOriginalHint(layout));
    }
  }
}
