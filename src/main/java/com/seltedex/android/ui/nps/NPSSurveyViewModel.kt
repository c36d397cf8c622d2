/*
 * Keeps the rating and the feedback between screen callbacks and turns each user action into API
 * calls, analytics events and screen changes. The screen is attached after construction and is
 * nullable, so UI calls are skipped while none is attached. The API client is built lazily, on the
 * first open or submit. A rating of 9 or more both skips the feedback form and leads to the
 * confirmation after submitting.
 */
package com.seltedex.android.ui.nps

import app.nps.NpsApi
import app.nps.NpsOpenCallback
import app.nps.NpsSubmitCallback
import app.nps.NpsSurveyAnalytics
import app.nps.NpsSurveyScreen
import app.nps.NpsSurveyTracker

/**
 * Drives the NPS survey: tells the backend the survey was opened, keeps the chosen rating and the
 * feedback text and submits them. A high rating leads to the confirmation with its store-review
 * prompt; a lower one to the feedback form, after which the survey closes.
 */
class NPSSurveyViewModel(private val source: String) {

    private val tracker: NpsSurveyTracker = NpsSurveyAnalytics()
    private val api: NpsApi by lazy { NpsApi.HOLDER.createApi() }

    private var screen: NpsSurveyScreen? = null
    private var rating: String? = null

    var feedback: String? = null

    fun attachScreen(screen: NpsSurveyScreen) {
        this.screen = screen
    }

    fun start() {
        api.openSurvey().enqueue(NpsOpenCallback())
    }

    /**
     * A high score goes in at once and asks for a store review; a lower one asks why first.
     */
    fun onRatingSelected(rating: String) {
        this.rating = rating
        if (isHighScore(rating)) onDone() else screen?.showFeedbackForm()
    }

    /**
     * Kotlin's toInt throws NumberFormatException for a non-numeric string; "9" and "10" count as
     * high, "8" does not.
     */
    private fun isHighScore(rating: String) = rating.toInt() >= 9

    /**
     * Submit feedback or "no thanks": sends the rating with the feedback text, if any.
     */
    fun onDone() {
        // Without a chosen rating, nothing is sent or tracked.
        val value = rating ?: return
        // Blank text such as "   " is sent as null and tracked as no feedback.
        val comments = feedback?.takeIf { it.isNotBlank() }
        api.submitSurvey(value, source, comments).enqueue(NpsSubmitCallback())
        tracker.trackSubmit(value, source)
        if (comments == null) {
            tracker.trackNoFeedback(source)
        } else {
            tracker.trackFeedback(value, source)
        }
        if (isHighScore(value)) screen?.showConfirmation() else screen?.dismiss()
    }

    /**
     * Agreed to review the app in the store.
     */
    fun onOpen() {
        tracker.trackReviewClick(source)
        screen?.showPrompt()
        screen?.dismiss()
    }

    /**
     * Declined to review the app in the store.
     */
    fun onNext() {
        tracker.trackNoReviewClick(source)
        screen?.dismiss()
    }

    fun onDismiss() {
        tracker.trackClose(source)
        screen?.dismiss()
    }
}
