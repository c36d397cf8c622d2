/*
 * Wraps the New Relic agent for the app. init stores an application Context, start launches the
 * agent with it, and the record functions then send attributes, breadcrumbs, custom events,
 * handled exceptions and HTTP timings. Every custom event goes under the "SeltedexMobile" event
 * type with an "eventType" attribute. For NREvents constants, getEventType derives that attribute
 * from the constant's name. Action events also update the last-user-action attribute and leave a
 * breadcrumb.
 */
package com.seltedex.android.metrics.newrelic

import android.content.Context
import android.util.Log
import com.newrelic.agent.android.NewRelic
import app.util.device.AppEnvironment

class NewRelicHelper {

    enum class PriorityEventName {JSONException}

    companion object {
        /**
         * Set only by init. start reads it, so calling start before init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        fun init(context: Context) {
            NewRelicHelper.context = context
            Log.d("NewRelicHelper", "NewRelicHelper: init")
        }

        fun start() {
            val shouldEnableCrashReport = isCrashReportEnabled()
            // Crash reporting and default interaction tracing share one flag, so both are off in
            // debug and test builds.
            NewRelic.withApplicationToken(
                    "YOUR_NEW_RELIC_APPLICATION_TOKEN"
            ).withCrashReportingEnabled(shouldEnableCrashReport)
                    .withDefaultInteractions(shouldEnableCrashReport)
                    .start(context)
        }

        fun recordUserAction(actionName: String) {
            val map = mapOf("userAction" to actionName)
            // Setting the attribute replaces its previous value, so only the most recent action is
            // kept, while the breadcrumbs keep the sequence.
            NewRelic.setAttribute("lastUserAction", actionName)
            NewRelic.recordBreadcrumb("userAction", map)
        }

        fun recordFragment(fragmentName: String) {
            NewRelic.setAttribute("lastFragment", fragmentName)
        }

        private fun isCrashReportEnabled(): Boolean {
            val shouldEnableCrashReport = !AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()
            Log.d("NewRelicHelper", "shouldEnableCrashReport = $shouldEnableCrashReport")
            return shouldEnableCrashReport
        }

        fun recordException(e: Exception) {
            NewRelic.recordHandledException(e)
        }

        @JvmOverloads
        fun recordEvent(eventCategory: NREvents, nrAttributes: MutableMap<String, Any>? = null) {
            val eventName = eventCategory.eventName
            val eventType = getEventType(eventCategory).name

            // Only ACTION-prefixed events also count as user actions.
            if (getEventType(eventCategory)==NREventTypes.ACTION)
                recordUserAction(eventName)

            // Without attributes, the event name goes inside the map passed to the two-argument
            // overload. With attributes, eventName is passed as the event name.
            if(nrAttributes == null) {
                NewRelic.recordCustomEvent(
                        "SeltedexMobile",
                        mapOf(
                                "name" to eventName,
                                "eventType" to eventType
                        )
                )
            } else {
                // Writes into the caller's map, overwriting any "eventType" entry it already had.
                nrAttributes.put("eventType", eventType)
                NewRelic.recordCustomEvent(
                        "SeltedexMobile",
                        eventName, nrAttributes)
            }


        }

        // The event type is taken from the part of the enum name before the first underscore
        fun getEventType(enumEvents: NREvents):NREventTypes {

            val str = enumEvents.name

            // For example, "action_login" becomes "ACTION". A name with no underscore is kept
            // whole, so "VIEW" maps to VIEW and "Misc" to OTHER.
            var eventType = str.toUpperCase().substringBefore("_")

            return when(eventType){
                NREventTypes.ACTION.name -> NREventTypes.ACTION
                NREventTypes.EVENT.name -> NREventTypes.EVENT
                NREventTypes.VIEW.name -> NREventTypes.VIEW
                NREventTypes.DEBUG.name -> NREventTypes.DEBUG
                else -> NREventTypes.OTHER
            }
        }

        fun recordActivity(activityName: String) {
            // Like lastFragment, this is replaced on every call, so only the latest activity name
            // is kept.
            NewRelic.setAttribute("lastActivity", activityName)
        }

        @JvmOverloads
        fun recordJsonException(exceptionMessage: String, reqUrl: String, bodyParams: String = "") {
            // The fields use the same "SeltedexMobile" event type as recordEvent, with the event
            // name taken from PriorityEventName.
            var nrAttributes: MutableMap<String, Any> = HashMap()
            // Tagged DEBUG, the same value getEventType gives for DEBUG-prefixed NREvents.
            nrAttributes["eventType"] = NREventTypes.DEBUG.name
            nrAttributes["exceptionMessage"] = exceptionMessage
            nrAttributes["endpoint"] = reqUrl
            nrAttributes["bodyParams"] = bodyParams

            NewRelic.recordCustomEvent(
                "SeltedexMobile",
                PriorityEventName.JSONException.name,
                nrAttributes
            )
        }

        /**
         * Each call is reported as a GET with status 200 and zero bytes each way, timed from
         * startTime to the current clock.
         */
        fun recordHttpTransaction(requestUrl: String, startTime: Long) {
            NewRelic.noticeHttpTransaction(
                requestUrl,
                "GET",
                200,
                startTime,
                System.currentTimeMillis(),
                0,
                0
            )
        }
    }
}
