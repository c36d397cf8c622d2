// Stand-in for the App Indexing API (com.google.android.gms:play-services-appindexing, not served): a user action (such as viewing) on an indexed item.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    final String type;
    final Thing object;
    final String actionStatus;

    Action(Builder builder) {
        this.type = builder.type;
        this.object = builder.object;
        this.actionStatus = builder.actionStatus;
    }

    @Override
    public String toString() {
        return type + " " + (object == null ? null : object.name) + " " + (object == null ? null : object.url) + " " + actionStatus;
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        /**
         * Builds even with no object set, while the library's build throws until setObject has
         * been called.
         */
        public Action build() {
            return new Action(this);
        }
    }
}
