/*
 * Inflates the authenticating progress layout. When its arguments request the value-proposition
 * style, it turns the loading label white.
 */
package app.accounts.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;

public final class AuthenticatingFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_accounts_authenticating, container,/* attachToRoot = */false);

    // getArguments() must be non-null here. The flag defaults to false when absent, which leaves
    // the label in the layout's own color.
    if (getArguments().getBoolean("showValueProp", /* defaultValue = */false)) {
      TextView authLoadingLabel = (TextView) fragmentView.findViewById(R.id.label_authenticating);
      authLoadingLabel.setTextColor(getResources().getColor(R.color.white));
    }

    return fragmentView;
  }
}
