/*
 * Holds one TrustYou "good to know" item, a sentiment paired with a text, built from a JSON object
 * by create or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor
 * must stay in step. The text goes first and the sentiment follows as a Serializable, and reading
 * them in any other order would mix the two values.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustYouGoodToKnow implements Parcelable {
    final public TrustYouCategory.Sentiment mSentiment;
    final public String mText;

    public TrustYouGoodToKnow(TrustYouCategory.Sentiment sentiment, String text) {
        mSentiment = sentiment;
        mText = text;
    }

    /**
     * Both keys are required: getString throws JSONException when "sentiment" or "text" is
     * missing, so the caller decides whether one bad item skips or fails the whole list.
     */
    public static TrustYouGoodToKnow create(JSONObject json) throws JSONException {
        final TrustYouCategory.Sentiment sentiment = TrustYouCategory.Sentiment.getFromApi(json.getString("sentiment"));
        final String text = json.getString("text");
        return new TrustYouGoodToKnow(sentiment, text);
    }

    public TrustYouCategory.Sentiment getSentiment() {
        return mSentiment;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeSerializable(mSentiment);
    }

    public TrustYouGoodToKnow(Parcel parcel) {
        mText = parcel.readString();
        mSentiment = (TrustYouCategory.Sentiment)parcel.readSerializable();
    }

    public static final Parcelable.Creator<TrustYouGoodToKnow> CREATOR =
            new Parcelable.Creator<TrustYouGoodToKnow>() {
        @Override
        public TrustYouGoodToKnow createFromParcel(Parcel source) {
            return new TrustYouGoodToKnow(source);
        }

        @Override
        public TrustYouGoodToKnow[] newArray(int size) {
            return new TrustYouGoodToKnow[size];
        }
    };
}
