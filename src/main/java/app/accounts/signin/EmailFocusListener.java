/*
 * Colors an underline view to show the focus of the view it watches: hipBlue while focused, the
 * login screen divider color otherwise. Colors come from the fragment's resources, so the fragment
 * must be attached when focus changes.
 */
package app.accounts.signin;

import android.view.View;

import com.seltedex.android.R;

public class EmailFocusListener implements View.OnFocusChangeListener {
    public final SignInFormFragment fragment;
    public final View underline;

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            underline.setBackgroundColor(this.fragment.getResources().getColor(R.color.hipBlue));
        } else {
            underline.setBackgroundColor(this.fragment.getResources().getColor(R.color.loginScreenDivider));
        }
    }

    public EmailFocusListener(SignInFormFragment fragment, View underline) {
        this.fragment = fragment;
        this.underline = underline;
    }
}
