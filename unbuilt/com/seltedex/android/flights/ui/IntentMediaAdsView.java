/*
 * Builds a vertical container that holds the inflated ad options layout, with both this view and
 * the layout's options container set to RoutingsFragment.itemHeight; every constructor runs the
 * same setup.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.seltedex.android.R;

/**
 * Vertical container for the Intent Media ad options.
 */
public class IntentMediaAdsView extends LinearLayout
{
    public IntentMediaAdsView(final Context context)
    {
        super(context);
        initViews();
    }
    
    public IntentMediaAdsView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    
    public IntentMediaAdsView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews()
    {
        setOrientation(VERTICAL);
        
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RoutingsFragment.itemHeight);
        setLayoutParams(params);
        
        // Inflating with no parent drops the layout root's own layout attributes, so addView gives
        // it default LinearLayout params, and only the inner options container gets an explicit
        // height.
        final View imView = inflate(getContext(), R.layout.part_fragment_intent_media_options, null);
        final View optionsContainer;
        
        addView(imView);
        
        optionsContainer = imView.findViewById(R.id.im_options_container);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RoutingsFragment.itemHeight);
        optionsContainer.setLayoutParams(params);
    }
}
