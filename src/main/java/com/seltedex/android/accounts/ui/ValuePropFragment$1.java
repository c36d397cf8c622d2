/*
 * Fixed list of four drawable resource IDs, added in this order by an instance initializer when
 * the list is constructed.
 */
package com.seltedex.android.accounts.ui;

import com.seltedex.android.R;

import java.util.ArrayList;

final class ValuePropFragment$1 extends ArrayList<Integer>
{

	{
		add( Integer.valueOf(R.drawable.first_run_pool_2));
		add( Integer.valueOf(R.drawable.first_run_hotel_2));
		add( Integer.valueOf(R.drawable.first_run_mountains_2));
		add( Integer.valueOf(R.drawable.first_run_beach_2));
	}
}
