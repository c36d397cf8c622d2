// Stand-in for the Zendesk SDK commonui module (zendesk.commonui, not served): a progress bar that moves through timed steps. Its State and Step are written to and read
// from a parcel.
package zendesk.commonui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * This stub only shows a plain ProgressBar and never steps through timed progress, unlike the
 * SDK's bar, which animates its progress through a list of Step values.
 */
public class AlmostRealProgressBar extends ProgressBar {
    public AlmostRealProgressBar(Context context) {
        super(context);
    }

    public AlmostRealProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One step: move to {@code progress} over {@code durationMs}. */
    public static class Step implements Parcelable {
        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel in) {
                return new Step(in);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };

        final int progress;
        final long durationMs;

        public Step(int progress, long durationMs) {
            this.progress = progress;
            this.durationMs = durationMs;
        }

        public Step(Parcel in) {
            progress = in.readInt();
            durationMs = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(progress);
            dest.writeLong(durationMs);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /** The bar's saved progress. */
    public static class State implements Parcelable {
        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };

        final int progress;

        public State(int progress) {
            this.progress = progress;
        }

        public State(Parcel in) {
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(progress);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
