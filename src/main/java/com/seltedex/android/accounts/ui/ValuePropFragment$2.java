/*
 * Fixed list of three string resource IDs, added in this order by an instance initializer when the
 * list is constructed.
 */
package com.seltedex.android.accounts.ui;

import com.seltedex.android.R;

import java.util.ArrayList;

final class ValuePropFragment$2 extends ArrayList<Integer>
{

	{
		add( Integer.valueOf(R.string.desc_value_prop_hotel) );
		add( Integer.valueOf(R.string.desc_value_prop_airplane) );
		add( Integer.valueOf(R.string.desc_value_prop_beach) );
	}
}
