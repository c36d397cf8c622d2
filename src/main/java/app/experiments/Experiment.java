/*
 * Holds one experiment: its name, an option list parsed from JSON by Gson, a bucket count and an
 * optional fixed seed. pickOption turns a per-device bucket fraction into an option by walking the
 * options' cumulative weight shares and returning the first share total that reaches the fraction.
 * The fraction comes from a seed saved once in shared preferences, so repeated picks on a device
 * agree unless a positive seed was supplied. Any exception during the pick is recorded to New
 * Relic and the pick returns null.
 */
package app.experiments;

import android.content.SharedPreferences;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class Experiment {

    private String name;
    private List<ExperimentOption> options;
    /**
     * Bucket count; the fraction divides the seed's remainder by uniqueNum - 1.
     */
    private int uniqueNum;
    /**
     * A positive value replaces the stored device seed; the three-argument constructor passes -1
     * so the stored seed is used.
     */
    private int seed;

    Experiment(String name, JSONArray options, int uniquenum) {
        this(-1, name, options, uniquenum);
    }

    Experiment(int seed, String name, JSONArray options, int uniquenum) {
        this.name = name;
        this.uniqueNum = uniquenum;
        this.options = parseOptions(options);
        this.seed = seed;
    }

    public List<ExperimentOption> parseOptions(JSONArray options) {
        Gson gson = new Gson();
        Type optionsType;
        // A null array leaves options null, which makes later picks fail inside chooseOptionName's
        // catch and return null.
        if (options != null) {
            // The TypeToken subclass gives Gson the List<ExperimentOption> element type, so each
            // entry becomes an ExperimentOption.
            optionsType = new ExperimentOptionsType(this).getType();
            return GsonInstrumentation.fromJson(gson, JSONArrayInstrumentation.toString(options), optionsType);
        }
        return null;
    }

    /**
     * Picks an option name at random, weighted by each option's value.
     */
    private String chooseOptionName() {
        try {
            // An empty list throws IndexOutOfBoundsException and a null one fails on size(); both
            // are caught below and the pick returns null.
            Preconditions.checkElementIndex(0, options.size(), "Options empty");
            double fraction = getBucketFraction();
            String[] order = new String[options.size()];
            int[] freq = new int[options.size()];
            int i = 0;
            for (ExperimentOption option : options) {
                String experimentName = option.getName();
                int experimentValue = option.getValue();
                order[i] = experimentName;
                freq[i] = experimentValue;
                i++;
            }
            float sum = 0;
            for (int e : freq) {
                sum += e;
            }
            String res = order[0];
            float tol = 0;
            // Example: weights A=1, B=3 give running shares 0.25 and 1.0, so a fraction of 0.2
            // picks A and 0.343 picks B.
            for (int j = 0; j < freq.length; j++) {
                res = order[j];
                tol += freq[j] / sum;
                if (fraction <= tol) {
                    return res;
                }
            }
            // Reached when no running share reaches the fraction, such as NaN shares from all-zero
            // weights or float rounding leaving the last share just under 1.0; the last option
            // wins.
            return res;
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            return null;
        }
    }

    public String getBucketName() {
        return name;
    }

    public List<ExperimentOption> getOptionList() {
        return options;
    }

    public String pickOption() {
        return chooseOptionName();
    }

    private double getBucketFraction() {
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        Random rand = new Random();
        // The random value is only a default: the prefs lookup returns a saved seed if there is
        // one.
        int i = Math.abs(rand.nextInt());
        int bucketSeed = seed > 0 ? seed : prefs.getInt("bucket_seed", i);

        // Matching the random default means no seed was saved (or the fixed seed happens to equal
        // it), so the value is stored and later calls reuse it.
        if (bucketSeed == i) {
            prefs.edit().putInt("bucket_seed", i).apply();
        }

        // Example: seed 1234 with uniqueNum 100 gives 34 / 99 ≈ 0.343. The result lies from 0 to 1
        // inclusive; uniqueNum 1 gives 0.0 / 0.0 = NaN, and uniqueNum 0 throws on the remainder.
        return (double) (bucketSeed % uniqueNum) / (double) (uniqueNum - 1);
    }

    public static class ExperimentOption {

        /**
         * Gson fills these fields from the JSON keys name and value.
         */
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {this.value = value;}
    }
}
