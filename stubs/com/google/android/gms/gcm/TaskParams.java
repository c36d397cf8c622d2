// Stand-in for GCM and the GCM Network Manager (com.google.android.gms:play-services-gcm, not served): what a task run is told: its tag.
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
