/*
 * Holds a table indexed by Sentiment ordinal that gives each constant a fixed case number:
 * POSITIVE 1, NEUTRAL 2, NEGATIVE 3. The array is sized from values(), so every ordinal is in
 * range, and any unlisted constant reads 0.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.TrustYouCategory;

public final class SentimentSwitchMap {
    public static final int[] $SwitchMap$com$seltedex$android$hotels$data$TrustYouCategory$Sentiment = new int[TrustYouCategory.Sentiment.values().length];

    static {
        $SwitchMap$com$seltedex$android$hotels$data$TrustYouCategory$Sentiment[TrustYouCategory.Sentiment.POSITIVE.ordinal()] = 1;
        $SwitchMap$com$seltedex$android$hotels$data$TrustYouCategory$Sentiment[TrustYouCategory.Sentiment.NEUTRAL.ordinal()] = 2;
        $SwitchMap$com$seltedex$android$hotels$data$TrustYouCategory$Sentiment[TrustYouCategory.Sentiment.NEGATIVE.ordinal()] = 3;
    }
}
