// Stand-in for the New Relic agent's Trace (com.newrelic.agent.android, not served): one timed
// segment of an interaction.
package com.newrelic.agent.android.tracing;

public class Trace {
    public final String displayName;
    public final long entryTimestamp;
    public long exitTimestamp;

    public Trace(String displayName) {
        this.displayName = displayName;
        this.entryTimestamp = System.currentTimeMillis();
    }
}
