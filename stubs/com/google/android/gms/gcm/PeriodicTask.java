// Stand-in for GCM and the GCM Network Manager (com.google.android.gms:play-services-gcm, not served): a task run every period seconds by its GcmTaskService.
package com.google.android.gms.gcm;

public class PeriodicTask {
    final Class<? extends GcmTaskService> service;
    final String tag;
    final long periodSeconds;
    final boolean requiresCharging;
    /**
     * Stored but never read: schedules live only in memory and end with the process, whereas Play
     * services keeps a persisted task across reboots.
     */
    final boolean persisted;

    PeriodicTask(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.periodSeconds = builder.periodSeconds;
        this.requiresCharging = builder.requiresCharging;
        this.persisted = builder.persisted;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private long periodSeconds = -1;
        private boolean requiresCharging;
        private boolean persisted;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            this.periodSeconds = periodSeconds;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public PeriodicTask build() {
            if (service == null || tag == null || periodSeconds <= 0) {
                throw new IllegalArgumentException("A periodic task needs a service, a tag and a period");
            }
            return new PeriodicTask(this);
        }
    }
}
