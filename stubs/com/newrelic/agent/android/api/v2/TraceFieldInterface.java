// Stand-in for the New Relic agent's TraceFieldInterface (com.newrelic.agent.android, not served):
// a class that the agent hands its current trace.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
