/*
 * Focus listener that clears the layout's own hint, forwards the focus change to the layout, puts
 * the original hint back on the attached field when that field is empty, and then calls the
 * wrapped listener if one was given.
 */
package app.base;

import android.view.View;

import com.seltedex.android.ui.SeltedexTextInputLayout;

public class HintFocusChangeListener implements View.OnFocusChangeListener {
  public final SeltedexTextInputLayout layout;
  public final View.OnFocusChangeListener listener;

  public HintFocusChangeListener(
      SeltedexTextInputLayout layout,
      View.OnFocusChangeListener listener) {
    this.layout = layout;
    this.listener = listener;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    layout.setHint(null);
    SeltedexTextInputLayout.forwardFocusChange(
        layout, SeltedexTextInputLayout.getAttachedEditText(layout), hasFocus);

    // A field with text gets no hint, so the hint reappears only when the field is empty.
    if (SeltedexTextInputLayout.getAttachedEditText(layout).getText().length() == 0) {
      SeltedexTextInputLayout.getAttachedEditText(layout)
          .setHint(SeltedexTextInputLayout.getOriginalHint(layout));
    }

    if (listener != null) {
      listener.onFocusChange(view, hasFocus);
    }
  }
}
