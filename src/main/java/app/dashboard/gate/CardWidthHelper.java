/*
 * Sets a card view's layout width to a value computed from the system display metrics. The width
 * is the full display width in pixels less a dp margin converted to pixels for the application
 * context's density.
 */
package app.dashboard.gate;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.seltedex.android.SeltedexApplication;

import app.util.ScreenUtils;

/**
 * Sizes trip cards to the screen width minus 32dp.
 */
public class CardWidthHelper  {

    public static void applyCardWidth(CardView v, String field){
        // The card's existing layout params are edited in place, so the card must already have
        // them. Calling setLayoutParams afterwards makes the view lay out again at the new width.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width =  getCardWidth();
        v.setLayoutParams(lp);


    }

    public static int getCardWidth(){
        int width = Resources.getSystem().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(SeltedexApplication.instance, 32);
        return  width;
    }
}
