/*
 * Click handler for the hotel-notices button: it passes the policy text captured at construction
 * to the activity's showHotelPolicy, so later policy changes do not reach an existing listener.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class PolicyClickListener implements View.OnClickListener
{
  public final BookingPoliciesFragment parentFragment;
  public final BookActivity activity;
  public final String policyText;

  public PolicyClickListener(BookingPoliciesFragment parentFragment, BookActivity activity,
                             String policyText)
  {
    this.parentFragment = parentFragment;
    this.activity = activity;
    this.policyText = policyText;
  }

  @Override
  public void onClick(View view)
  {
    activity.showHotelPolicy(policyText);
  }
}
