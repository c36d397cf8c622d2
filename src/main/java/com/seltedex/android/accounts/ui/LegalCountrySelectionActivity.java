/*
 * Shows a country picker with terms and email opt-in controls before account creation, holding its
 * state in a SignUpBinding. The constructor reads the legal_countries array and maps its first
 * three names to country codes. onCreate stores the sign-up option from the intent and turns
 * opt-in on. It also makes the contact and terms links clickable, checks the emails box, fills the
 * spinner, and attaches listeners to the accept button and checkbox. Selecting a spinner item sets
 * opt-in true only for position 0, and selecting nothing sets it true. View lookups go through
 * findViewCached, which memoizes findViewById per id.
 */
package com.seltedex.android.accounts.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;

import app.ViewIds;
import app.accounts.signin.AcceptEnableListener;
import app.accounts.signin.AcceptTermsClickListener;
import app.databinding.SignUpBinding;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class LegalCountrySelectionActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
   public final HashMap<String, String> countryCodes;
   public final String[] countryNames;
   public HashMap viewCache;
   public SignInActivity.SignUpOption signUpOption;
   public SignUpBinding presenter;

   /**
    * Runs before onCreate, so resources are read through the application instance. The array needs
    * at least three entries, or the indexing throws ArrayIndexOutOfBoundsException.
    */
   public LegalCountrySelectionActivity() {
      Application application = SeltedexApplication.instance;
      this.countryNames = application.getResources().getStringArray(R.array.legal_countries);
      // Keys are the displayed names, so lookups must use the exact string the spinner shows.
      // Entry 0 maps to US, 1 to CA and 2 to other; any further entries get no code.
      this.countryCodes = MapsKt.hashMapOf(TuplesKt.to(this.countryNames[0], "US"),
              TuplesKt.to(this.countryNames[1], "CA"), TuplesKt.to(this.countryNames[2], "other"));
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflates the layout and returns its binding, kept as presenter; the null checks below
      // cover a missing binding.
      this.presenter = (SignUpBinding) DataBindingUtil.setContentView(this, R.layout.activity_legal_country_selection);
      
      this.setupActionBar();
      this.setTitle(R.string.desc_create_account);
      this.setNavigationIconRes(R.drawable.ic_ab_left_white);
      Intent i = this.getIntent();

      // Either extra may be absent, in which case null reaches the click listener or the binding.
      Intent autoAccountCreationIntent = (Intent)i.getParcelableExtra("autoAccountCreationIntent");
      SignInActivity.SignUpOption option = (SignInActivity.SignUpOption)this.getIntent().getSerializableExtra("function_to_call_when_country_selected");
      this.signUpOption = option;

      if(this.presenter != null) {
         this.presenter.setSignUpOption(this.signUpOption);
      }

      if(this.presenter != null) {
         // Opt-in starts true, matching position 0, which the spinner shows first.
         this.presenter.setOptIn(true);
      }

      // LinkMovementMethod lets link spans in these texts respond to taps.
      TextView contactUsTextView = (TextView)this.findViewCached(ViewIds.contact_us_text);
      contactUsTextView.setMovementMethod(LinkMovementMethod.getInstance());
      TextView tosTextView = (TextView)this.findViewCached(ViewIds.tos_text);
      tosTextView.setMovementMethod(LinkMovementMethod.getInstance());
      boolean showValueProp = this.getIntent().getBooleanExtra("showValueProp", false);
      // Checks the box directly on the view, separately from the opt-in value set on the binding.
      this.checkSendEmailsBox();
      this.setupCountrySpinner();
      Button button = (Button)this.findViewCached(ViewIds.accept_and_continue_button);
      if(button != null) {
         // The listener gets the pass-through intent and the showValueProp flag; nothing is
         // attached if the layout lacks the button.
         button.setOnClickListener(new AcceptTermsClickListener(this, autoAccountCreationIntent, showValueProp));
      }

      AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox)this.findViewCached(ViewIds.accept_checkbox);
      if(appCompatCheckBox != null) {
         appCompatCheckBox.setOnCheckedChangeListener(new AcceptEnableListener(this));
      }
   }
   
   public final HashMap<String, String> getCountryCodes() {
      return this.countryCodes;
   }

   public final void checkSendEmailsBox() {
      CheckBox box = (AppCompatCheckBox)this.findViewCached(ViewIds.send_me_emails_checkbox);
      if(box != null) {
         box.setChecked(true);
      }
   }

   /**
    * Built from the same legal_countries array as the constructor, so spinner positions line up
    * with countryNames indices and the codes map.
    */
   public final void setupCountrySpinner() {
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.legal_countries,
              android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      Spinner spinner = (Spinner)this.findViewCached(ViewIds.legal_country_selection_spinner);
      if(spinner != null) {
         spinner.setAdapter(adapter);
      }

      // This second lookup hits the cache and returns the same spinner.
      Spinner listenedSpinner = (Spinner)this.findViewCached(ViewIds.legal_country_selection_spinner);
      if(listenedSpinner != null) {
         listenedSpinner.setOnItemSelectedListener(this);
      }
   }
   
   /**
    * Creates the map on first use and keeps views for the activity's lifetime. A null result is
    * stored too, but because get then yields null, the next call looks the id up again.
    */
   public View findViewCached(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
   
   // Opt-in is preselected only for the first country in the list
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
      // For example, position 0 sets opt-in true, and positions 1 and 2 set it false; without a
      // binding nothing changes.
      if(this.presenter != null) {
         boolean optIn = pos == 0;
         this.presenter.setOptIn(optIn);
      }
      
   }
   
   @Override
   public void onNothingSelected(AdapterView<?> parent) {
      // With no selection, opt-in falls back to true, the same as its initial state.
      if(this.presenter != null) {
         this.presenter.setOptIn(true);
      }
   }
   
   /**
    * Returns the given activity's option, which stays null until onCreate reads it from the
    * intent.
    */
   public static final SignInActivity.SignUpOption getSignUpOption(LegalCountrySelectionActivity activity) {
      return activity.signUpOption;
   }
}
