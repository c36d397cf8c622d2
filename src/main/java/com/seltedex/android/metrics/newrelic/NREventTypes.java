/*
 * Five event categories as plain constants, with no attached name or data.
 */
package com.seltedex.android.metrics.newrelic;

public enum NREventTypes {
    ACTION,
    EVENT,
    VIEW,
    DEBUG,
    OTHER
}
