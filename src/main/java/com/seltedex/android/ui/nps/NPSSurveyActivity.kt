/*
 * Displays a rating survey. onCreate binds every view, builds an NPSSurveyViewModel from the
 * source string in the launch intent, attaches this activity to it as its NpsSurveyScreen and
 * starts it, then wires click listeners that each receive this activity. A tapped rating locks the
 * rating row, marks the choice and passes its tag to the view model. The NpsSurveyScreen overrides
 * switch the layout to the feedback form or the confirmation, open the store listing, or finish
 * the activity. Views are looked up before start runs, so any screen callback made during start
 * finds its fields set.
 */
package com.seltedex.android.ui.nps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.seltedex.android.BaseActivity
import com.seltedex.android.R

import app.nps.NpsDismissClickListener
import app.nps.NpsLaterClickListener
import app.nps.NpsNextClickListener
import app.nps.NpsOpenClickListener
import app.nps.NpsSubmitFeedbackClickListener
import app.nps.NpsNoReviewClickListener
import app.nps.NpsExtras
import app.nps.NpsSurveyScreen
import app.nps.NpsAnimationsKt.showView
import app.nps.NpsAnimationsKt.slideDown
import app.util.ViewGroupKt.getChildViews

class NPSSurveyActivity : BaseActivity(), NpsSurveyScreen {

    private var emptySpace: View? = null
    private var notNow: View? = null

    private var yesYouRock: Button? = null
    private var notAChance: Button? = null

    private var noThanks: Button? = null
    private var submitFeedback: Button? = null

    private var feedbackText: EditText? = null

    private var wouldYouRecommendUs: TextView? = null
    var appreciateTheFeedback: View? = null

    private var npsNumbers: ConstraintLayout? = null
    private var npsQuestion: LinearLayout? = null
    private var rateUs: LinearLayout? = null
    private var bottomSheet: LinearLayout? = null

    /**
     * Only onCreate assigns it, so it stays null until then, and other classes can read it but not
     * replace it.
     */
    var viewModel: NPSSurveyViewModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nps_survey)

        emptySpace = findViewById(R.id.empty_space) as View
        notNow = findViewById(R.id.not_now) as View

        notAChance = findViewById(R.id.not_a_chance) as Button
        yesYouRock = findViewById(R.id.yes_you_rock) as Button

        noThanks = findViewById(R.id.no_thanks) as Button
        feedbackText = findViewById(R.id.feedback_text) as EditText
        submitFeedback = findViewById(R.id.submit_feedback) as Button

        npsNumbers = findViewById(R.id.nps_numbers) as ConstraintLayout
        npsQuestion = findViewById(R.id.nps_question) as LinearLayout
        rateUs = findViewById(R.id.rate_us) as LinearLayout
        bottomSheet = findViewById(R.id.bottom_sheet) as LinearLayout

        wouldYouRecommendUs = findViewById(R.id.would_you_recommend_us) as TextView
        appreciateTheFeedback = findViewById(R.id.appreciate_the_feedback) as View

        // Both !! assertions throw if the activity is launched without extras or without a string
        // under NpsExtras.extraSourceKey, so every caller must supply the source.
        val extras = intent.extras!!
        val source = extras.getString(NpsExtras.extraSourceKey)!!
        viewModel = NPSSurveyViewModel(source).also { viewModel ->
            viewModel.attachScreen(this)
        }?.apply {
            // start runs only after attachScreen, so the view model already holds this screen when
            // it starts.
            start()
        }

        // Consume clicks on the bottom sheet.
        bottomSheet?.isClickable = true

        // Setup touch handlers.
        emptySpace?.setOnClickListener(NpsDismissClickListener(this))
        notNow?.setOnClickListener(NpsLaterClickListener(this))
        notAChance?.setOnClickListener(NpsNextClickListener(this))
        yesYouRock?.setOnClickListener(NpsOpenClickListener(this))
        submitFeedback?.setOnClickListener(NpsSubmitFeedbackClickListener(this))
        noThanks?.setOnClickListener(NpsNoReviewClickListener(this))
    }

    /**
     * Handles a selected rating.
     *
     * @param[v] The view that contains a selected rating.
     */
    fun selectedRating(v: View) {
        // Every child of the number row is made unclickable before anything else, so only one
        // rating can be chosen; a null npsNumbers skips this step.
        npsNumbers?.let { getChildViews(it) }?.forEach { view -> view.isClickable = false }
        addCheckmark(v)

        // The rating comes from the view's tag, so a missing or non-String tag makes this cast
        // throw.
        val rating: String = v.tag as String
        viewModel?.onRatingSelected(rating)
    }

    /**
     * Shows the feedback form.
     */
    override fun showFeedbackForm() {
        bottomSheet?.let { slideDown(it) }
        // The question is hidden with alpha rather than visibility, so it keeps its space in the
        // layout.
        showView(rateUs)
        npsQuestion?.alpha = 0F
    }

    /**
     * Shows the feedback confirmation.
     */
    override fun showConfirmation() {
        showView(appreciateTheFeedback)
        // GONE, unlike the alpha used for the question, removes the header from the layout
        // entirely.
        wouldYouRecommendUs?.visibility = View.GONE
    }

    /**
     * Opens the app's store listing.
     */
    override fun showPrompt() {
        // Uses the market scheme, which needs an app-store handler on the device; without one
        // nothing opens.
        val goToMarket = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.seltedex.android")
        )
        // If no app handles the intent, the exception is swallowed and the survey stays on screen.
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Dismisses this activity.
     */
    override fun dismiss() {
        finish()
    }

    /**
     * Adds a check to a rating button.
     *
     * @param[v] The selected rating button.
     */
    fun addCheckmark(v: View?) {
        val checkmark = ImageView(this).also { view ->
            view.setImageResource(R.drawable.icon_check_filled)
        }
        (v as RelativeLayout).apply {
            // The view must be a RelativeLayout or the cast throws; the checkmark is added last,
            // so it is drawn above the existing children.
            addView(checkmark)
            // Only the first child is faded out, leaving the checkmark visible in its place.
            getChildAt(0).alpha = 0F
        }
    }

    companion object {

        @JvmStatic
        fun getFeedbackText(activity: NPSSurveyActivity): EditText? {
            return activity.feedbackText
        }
    }
}
