/*
 * A Parcelable value object for one review category parsed from JSON. create reads category_name
 * strictly and every other key leniently. It turns the highlight and quote arrays into strings
 * through textList, and the sentiment rows into TrustYouGoodToKnow objects. writeToParcel and the
 * Parcel constructor must keep the same field order, and CREATOR lets instances travel in Intents
 * and Bundles.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One TrustYou review category (for example "Location" or "Service") from the tops_flops
 * category_list: its name, score out of 100, summary, highlights, quotes and sentiment rows.
 */
public class TrustYouCategory implements Parcelable {

    public enum Sentiment {
        POSITIVE, NEUTRAL, NEGATIVE;

        /**
         * The API sends "pos", "neu" or "neg" (or the full words); anything else gives null.
         */
        public static Sentiment getFromApi(String value) {
            if (value == null) {
                return null;
            }
            // Prefix matching on the lower-cased text maps "NEG", "neg" and "negative" all to
            // NEGATIVE; a value such as "mixed" gives null.
            final String lower = value.toLowerCase();
            if (lower.startsWith("pos")) {
                return POSITIVE;
            } else if (lower.startsWith("neu")) {
                return NEUTRAL;
            } else if (lower.startsWith("neg")) {
                return NEGATIVE;
            }
            return null;
        }
    }

    /**
     * The fields are final, but the lists are the very objects passed in or read from the parcel,
     * so holders can still change their contents.
     */
    final public String mName;
    final public int mScore;
    final public String mSummary;
    final public ArrayList<String> mHighlights;
    final public ArrayList<String> mQuotes;
    final public ArrayList<TrustYouGoodToKnow> mSummarySentimentList;

    public TrustYouCategory(String name, int score, String summary, ArrayList<String> highlights,
                            ArrayList<String> quotes, ArrayList<TrustYouGoodToKnow> summarySentimentList) {
        mName = name;
        mScore = score;
        mSummary = summary;
        mHighlights = highlights;
        mQuotes = quotes;
        mSummarySentimentList = summarySentimentList;
    }

    /**
     * "category_name" is required; the other keys are optional and give empty values.
     */
    public static TrustYouCategory create(JSONObject json) throws JSONException {
        // getString throws JSONException when category_name is missing, which aborts the parse of
        // this category.
        final String name = json.getString("category_name");
        // optInt gives 0 when score is absent and converts numeric strings, so "87" becomes 87.
        final int score = json.optInt("score");
        final String summary = json.optString("summary_sentence", "");
        final ArrayList<String> highlights = textList(json.optJSONArray("highlight_list"));
        final ArrayList<String> quotes = textList(json.optJSONArray("quote_list"));
        final ArrayList<TrustYouGoodToKnow> sentiments = new ArrayList<TrustYouGoodToKnow>();
        final JSONArray sentimentList = json.optJSONArray("summary_sentence_list");
        if (sentimentList != null) {
            for (int i = 0; i < sentimentList.length(); i++) {
                // getJSONObject throws on an entry that is not an object, so one malformed
                // sentiment row fails the whole category.
                sentiments.add(TrustYouGoodToKnow.create(sentimentList.getJSONObject(i)));
            }
        }
        return new TrustYouCategory(name, score, summary, highlights, quotes, sentiments);
    }

    /**
     * Items are either plain strings or objects holding a "text" key.
     */
    private static ArrayList<String> textList(JSONArray array) throws JSONException {
        final ArrayList<String> result = new ArrayList<String>();
        if (array == null) { return result; }
        for (int i = 0; i < array.length(); i++) {
            final Object item = array.get(i);
            // An object item {"text":"Quiet rooms"} gives "Quiet rooms", and an object without
            // text gives "". Any other item goes through String.valueOf, so the number 5 becomes
            // "5" and a JSON null becomes "null".
            result.add(item instanceof JSONObject ? ((JSONObject) item).optString("text") : String.valueOf(item));
        }
        return result;
    }

    public String getName() {
        return mName;
    }

    public int getScore() {
        return mScore;
    }

    /**
     * The rating is the score out of 100.
     */
    public int getRating() {
        // Returns the same value as getScore.
        return mScore;
    }

    public String getSummary() {
        return mSummary;
    }

    public List<String> getHighlights() {
        // Returns the stored list itself, so changes made through it show up in this object.
        return mHighlights;
    }

    public List<String> getQuotes() {
        return mQuotes;
    }

    public List<TrustYouGoodToKnow> getSummarySentimentList() {
        return mSummarySentimentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // every later field is read wrongly.
        dest.writeString(mName);
        dest.writeInt(mScore);
        dest.writeString(mSummary);
        dest.writeStringList(mHighlights);
        dest.writeStringList(mQuotes);
        // The typed list is written without class names, so reading it needs
        // TrustYouGoodToKnow.CREATOR, as the constructor below uses.
        dest.writeTypedList(mSummarySentimentList);
    }

    public TrustYouCategory(Parcel parcel) {
        mName = parcel.readString();
        mScore = parcel.readInt();
        mSummary = parcel.readString();
        // Lists written from create are never null, so these reads return lists, possibly empty.
        mHighlights = parcel.createStringArrayList();
        mQuotes = parcel.createStringArrayList();
        mSummarySentimentList = parcel.createTypedArrayList(TrustYouGoodToKnow.CREATOR);
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR so the framework can
     * rebuild instances.
     */
    public static final Parcelable.Creator<TrustYouCategory> CREATOR =
            new Parcelable.Creator<TrustYouCategory>() {
        @Override
        public TrustYouCategory createFromParcel(Parcel source) {
            return new TrustYouCategory(source);
        }

        @Override
        public TrustYouCategory[] newArray(int size) {
            return new TrustYouCategory[size];
        }
    };
}
