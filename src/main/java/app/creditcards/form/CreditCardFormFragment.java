/*
 * Builds and drives a credit card entry form in two layouts: an add or edit screen hosted by
 * CreditCardActivity, and a bohMode variant that submits through
 * CreditCardHelper.addCardWithResult and gets the outcome back through a DetachableResultReceiver.
 * onCreateView inflates the layout, binds the shared card model to the fields, attaches validators
 * and listener objects that each receive this fragment, and fills the country and state spinners
 * from embedded JSON tables. saveCard validates the fields in a fixed order, checks the expiry
 * stored on the card, then shows a ProcessingFragment and submits. fillFormFromBundle,
 * fillCardFields and fillAddressFields push outside data into the attached views, while country
 * and state selection is coordinated through countryNames, countryCodes, mState and
 * pendingSelections. setBohMode has to be called before onCreate, because onCreate, onCreateView
 * and saveCard all branch on it.
 */
package app.creditcards.form;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.common.collect.HashBiMap;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.data.CardType;
import com.seltedex.android.payments.data.CreditCard;
import com.seltedex.android.payments.data.CreditCardHelper;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.payments.data.SimpleCreditCard;
import com.seltedex.android.payments.ui.CreditCardActivity;
import com.seltedex.android.ui.ValidatingEditText;
import com.seltedex.android.ui.ValidatingHipAutoCompleteTextView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.DetachableResultReceiver;
import com.seltedex.android.util.LocaleUtils;
import com.seltedex.android.util.ValidationFailedException;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.analytics.events.EventProperties;
import app.analytics.events.AnalyticsHelper;
import app.util.FieldValidator;
import app.util.ToastHelper;
import app.util.ValidationRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the Add Credit Card form
 */
public final class CreditCardFormFragment extends Fragment implements DetachableResultReceiver.ResultListener {
  /**
   * Number of consecutive years offered in the expiry year spinner, starting at the current year;
   * setupYearSpinner builds positions 0 to 15 from it, and fillCardFields only selects offsets
   * inside that range.
   */
  public final int YEAR_RANGE = 16;

  /**
   * Host activity, set in onCreateView and set again in saveCard outside bohMode; onReceiveResult
   * casts it to BookActivity, so in bohMode the host has to be one.
   */
  public BaseActivity activity;
  /**
   * Card model shared by the whole form: the fields are prefilled from it, saveCard reads the
   * expiry from it and submits it, and onReceiveResult may replace it with the card the service
   * sends back.
   */
  public FullCreditCard card;
  /**
   * Processing screen that saveCard pushes in bohMode under the back stack name "overview"; the
   * error branches of onReceiveResult pop that entry again.
   */
  public ProcessingFragment processingFragment;
  public ViewGroup formView;
  public View cardDetailsContainer;
  /**
   * Receives bohMode submission results; onCreate creates it only if it is absent, and this
   * fragment stays its listener until onDestroy detaches it.
   */
  public DetachableResultReceiver resultReceiver;

  /**
   * Read from the "edit_card" intent extra in onCreateView. When true, the number field is locked
   * and masked, the delete button is shown, card number validation is skipped and saveCard edits
   * the card instead of adding it.
   */
  public boolean editing = false;
  public boolean bohMode = false;
  /**
   * Sent with the card to addCardWithResult, both on the first submit and on the resubmit in
   * onReceiveResult.
   */
  public boolean saveCardToAccount = false;

  //Caches the state name to select once the new country's states are loaded.
  public String mState;
  //State codes to select once the state spinner is loaded; cleared afterwards.
  public List<String> pendingSelections = new ArrayList<>();
  /**
   * Maps state code to state name for the country whose states are loaded now, despite its name;
   * setupStateSpinner rebuilds it from scratch on each call, and fillAddressFields uses its
   * inverse to turn a state name back into a code.
   */
  public com.google.common.collect.BiMap<String, String> countryCodes;
  /**
   * Country code to display name, filled by setupCountryAndStateSpinners; fillAddressFields looks
   * up the spinner label for a code here and gets null for a code that is not in the table.
   */
  public HashMap<String, String> countryNames;
  public Switch saveCardSwitch;

  static class JsonKeys {
    public static String types = "types";

    public static String longName = "long_name";
  }

  /**
   * Android recreates fragments through this public no-argument constructor, so after recreation
   * fields such as bohMode and editing start from their defaults until they are set again.
   */
  public CreditCardFormFragment() {
  }

  /**
   * The static accessors below forward straight to the instance members with no extra logic;
   * setSaveCardToAccount stores the flag and returns the same value it was given.
   */
  public static FullCreditCard getCard(CreditCardFormFragment fragment) {
    return fragment.card;
  }

  public static View getCardDetailsContainer(CreditCardFormFragment fragment) {
    return fragment.cardDetailsContainer;
  }

  public static boolean isBohMode(CreditCardFormFragment fragment) {
    return fragment.bohMode;
  }

  public static com.android.volley.Response.ErrorListener createCallbackFor(CreditCardFormFragment fragment) {
    return fragment.createCallback();
  }

  public static List getPendingSelections(CreditCardFormFragment fragment) {
    return fragment.pendingSelections;
  }

  public static com.google.common.collect.BiMap getCountryCodes(CreditCardFormFragment fragment) {
    return fragment.countryCodes;
  }

  public static void animateVisibilityOf(CreditCardFormFragment fragment, View view, boolean show) {
    fragment.animateVisibility(view, show);
  }

  public static boolean setSaveCardToAccount(CreditCardFormFragment fragment, boolean saveCardToAccount) {
    fragment.saveCardToAccount = saveCardToAccount;
    return saveCardToAccount;
  }

  public static void validateZipFor(CreditCardFormFragment fragment, ValidatingEditText zipField, String countryCode) {
    fragment.validateZip(zipField, countryCode);
  }

  public static void applyPostalInputTypeFor(CreditCardFormFragment fragment, EditText zip, String countryCode) {
    fragment.applyPostalInputType(zip, countryCode);
  }

  public static com.android.volley.Response.Listener createAddressValidatorFor(CreditCardFormFragment fragment,
      ValidatingEditText zipField, ValidatingEditText cityField) {
    return fragment.createAddressValidator(zipField, cityField);
  }

  public static int findSpinnerPositionFor(CreditCardFormFragment fragment, Spinner spinner, String value) {
    return fragment.findSpinnerPosition(spinner, value);
  }

  public static void setupStateSpinnerFor(CreditCardFormFragment fragment, FullCreditCard card, Spinner spState,
      String countryCode) {
    fragment.setupStateSpinner(card, spState, countryCode);
  }

  /**
   * bohMode is read here, so it has to be set before creation. In bohMode there is no options
   * menu, and a receiver that already exists is reused instead of replaced, with this fragment
   * installed as its listener.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.bohMode) {
      setHasOptionsMenu(false);
      if (this.resultReceiver == null) {
        this.resultReceiver = new DetachableResultReceiver();
      }
      this.resultReceiver.setListener(this);
    } else {
      setHasOptionsMenu(true);
    }

    // only send this on a fresh creation
    if (savedInstanceState == null) {
      AnalyticsHelper.Companion.trackEvent(
          "creditcards_addcard1", (EventProperties) null
      );
    }
  }

  @Override
  public void onDestroy() {
    // Detaching the listener stops results from reaching a destroyed fragment, while the receiver
    // object itself is kept.
    if (this.resultReceiver != null) {
      this.resultReceiver.setListener(null);
    }
    super.onDestroy();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Only the non-bohMode form gets the save item, which onOptionsItemSelected routes to
    // saveCard.
    if (!bohMode) {
      inflater.inflate(R.menu.add_credit_card, menu);
    }
  }

  @SuppressWarnings ("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root;
    if (bohMode) {
      root = (ViewGroup) inflater.inflate(R.layout.fragment_boh_new_card_form, container, false);
    } else {
      root = (ViewGroup) inflater.inflate(R.layout.fragment_creditcards_form, container, false);
    }
    formView = root;
    activity = (BaseActivity) getActivity();
    // In bohMode the form starts from a card built from a null SimpleCreditCard. Otherwise it
    // works on the host CreditCardActivity's card in place, so the host has to be a
    // CreditCardActivity and edits land directly in the host's model.
    if (bohMode) {
      card = CreditCardHelper.toFullCreditCard((SimpleCreditCard) null);
    } else {
      card = ((CreditCardActivity) activity).fullCreditCard;
    }

    final Intent intent = activity.getIntent();
    // A missing intent or a missing extra both mean add mode.
    editing = (intent != null && intent.getBooleanExtra("edit_card", false));

    final int titleId = (isEditing() ? R.string.activity_label_creditcards_edit : R.string.activity_label_creditcards_add);
    if (!bohMode) {
      activity.setTitle(getString(titleId));
    }
    // Tapping an empty part of the form hides the soft keyboard using the form's window token.
    root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
          Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(formView.getWindowToken(), 0);
      }
    });

    if (editing) {
      setupDeleteButton(activity, root, card);
    }

    final ValidatingEditText cardholder = (ValidatingEditText) root.findViewById(R.id.cardholder_name);
    final ValidatingEditText cardholderLast = (ValidatingEditText) root.findViewById(R.id.cardholder_last_name);
    final ValidatingEditText cardNumber = (ValidatingEditText) root.findViewById(R.id.card_number);
    final ValidatingEditText cvv = (ValidatingEditText) root.findViewById(R.id.cvv);
    final ValidatingHipAutoCompleteTextView addressLine1 = (ValidatingHipAutoCompleteTextView) root.findViewById(R.id.address_line1);
    final EditText addressLine2 = (EditText) root.findViewById(R.id.address_line2);
    final ValidatingEditText city = (ValidatingEditText) root.findViewById(R.id.address_city);
    final ValidatingEditText zip = (ValidatingEditText) root.findViewById(R.id.address_zip);

    final ValidatingEditText expDateCombined;
    final Spinner expMonth;
    final Spinner expYear;
    cardDetailsContainer = root.findViewById(R.id.card_details_container);
    // bohMode uses one combined expiry text field and a save-to-account switch that is shown only
    // when logged in. The month and year spinners stay null in that mode, and the spinner setup
    // further down is guarded by the same flag, so they are never touched.
    if (bohMode) {
      expDateCombined = (ValidatingEditText) root.findViewById(R.id.exp_month_and_year);
      expDateCombined.addTextChangedListener(new CardNumberTextWatcher(this, cvv));
      saveCardSwitch = (Switch) root.findViewById(R.id.switch_boh_save_card_to_account);
      saveCardSwitch.setOnCheckedChangeListener(new CardCheckedListener(this));
      saveCardSwitch.setVisibility(AndroidUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
      expMonth = null;
      expYear = null;
    } else {
      expDateCombined = null;
      expMonth = (Spinner) root.findViewById(R.id.exp_months);
      expYear = (Spinner) root.findViewById(R.id.exp_years);
    }
    final SuggestionAdapter suggestionAdapter = new SuggestionAdapter(getActivity());

    // In bohMode first and last name are separate and each must be non-blank; the last name field
    // may be missing from the layout, so its setup is skipped when it is null. Outside bohMode a
    // single field must hold several words.
    if (bohMode) {
      cardholder.setOnFocusChangeListener(new SelectAllOnFocusListener(this, cardholder));
      cardholder.setValidator(ValidationRule.notBlankRule(R.string.toast_form_error_missing_cardholder_name));
      cardholder.addTextChangedListener(new FirstNameTextWatcher(this));
      if (cardholderLast != null) {
        cardholderLast.setOnFocusChangeListener(new SelectAllTextOnFocusListener(this, cardholderLast));
        cardholderLast.setValidator(ValidationRule.notBlankRule(R.string.toast_form_error_missing_cardholder_name));
        cardholderLast.addTextChangedListener(new LastNameTextWatcher(this));
      }
      cardNumber.addTextChangedListener(new CardTypeWatcher(this, cardNumber, expDateCombined));
    } else {
      cardholder.setValidator(ValidationRule.multiWordRule(R.string.toast_form_error_missing_cardholder_name));
    }

    // The card number is given a 13 to 19 character length rule and then the credit card rule, and
    // the CVV a 3 to 4 character rule.
    cardNumber.setValidator(
      ValidationRule.cardLengthRule(R.string.toast_form_error_invalid_cardnumber, 13, 19)
    );
    cardNumber.setValidator(
      ValidationRule.creditCardRule(R.string.toast_form_error_invalid_cardnumber)
    );
    cvv.setValidator(
      ValidationRule.lengthRangeRule(R.string.toast_form_error_cvv_length, 3, 4)
    );

    addressLine1.setAdapter(suggestionAdapter);
    city.setValidator(
      ValidationRule.notBlankRule(R.string.toast_form_error_missing_city)
    );

    // The fields are prefilled from the card. In bohMode, when an account exists and the last name
    // field is present, the cardholder field is then overwritten with the account's first name and
    // the last name field gets the account's last name.
    cardholder.setText(card.getFullName());
    cvv.setText(card.getCvv());
    addressLine1.setText(card.getAddressLine1());
    addressLine2.setText(card.getAddressLine2());
    city.setText(card.getLocality());
    zip.setText(card.getPostalCode());

    if (bohMode) {
      final AccountManager accountManager = AndroidUtils.getAccountManager();
      final Account account = AndroidUtils.getAccount();
      if (account != null && cardholderLast != null) {
        cardholder.setText(accountManager.getUserData(account, "firstName"));
        cardholderLast.setText(accountManager.getUserData(account, "lastName"));
      }
    }

    // Places the cursor at the end of whatever name was prefilled.
    final int length = cardholder.getText().toString().length();
    cardholder.setSelection(length, length);
    // This watcher and the ones below are attached after the prefill, so the prefilled text does
    // not pass through them; the bohMode name watchers attached earlier do see it.
    cardholder.addTextChangedListener(new FullNameTextWatcher(this));

    setupCardNumberField(cardNumber, card);

    cvv.addTextChangedListener(new CvvTextWatcher(this));

    addressLine1.addTextChangedListener(new AddressLine1TextWatcher(this));

    addressLine1.setOnKeyListener(new EnterKeyListener(this, addressLine2, addressLine1));

    if (!bohMode) {
      // The focus listener already on the address field is captured before it is replaced and is
      // handed to the new chained listener.
      final View.OnFocusChangeListener defaultOnFocusListener = addressLine1.getOnFocusChangeListener();
      addressLine1.setOnFocusChangeListener(new ChainedFocusListener(this, defaultOnFocusListener));
    }
    // One click listener handles address suggestions and receives the adapter, the root, and the
    // zip, city and both address line fields.
    final AddressSuggestionClickListener addressSuggestionClickListener =
      new AddressSuggestionClickListener(this, suggestionAdapter, root, zip, city, addressLine1, addressLine2);
    addressLine1.setOnItemClickListener(addressSuggestionClickListener);

    addressLine2.addTextChangedListener(new AddressLine2TextWatcher(this));
    city.addTextChangedListener(new LocalityTextWatcher(this));
    zip.addTextChangedListener(new PostalCodeTextWatcher(this));

    // The expiry spinners exist only outside bohMode.
    if (!bohMode) {
      setupExpirationMonthSpinner(card, expMonth);
      setupYearSpinner(card, expYear);
    }

    // Countries are set up last; the listener attached there gets the state spinner and the root
    // view.
    setupCountryAndStateSpinners(card, root);

    return root;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the save item is handled; any other item returns false so other menu handlers can take
    // it.
    switch (item.getItemId()) {
      case R.id.btn_save_card: {
        saveCard();
        return true;
      }
    }
    return false;
  }

  public final boolean isEditing() {
    return editing;
  }

  /**
   * Validation runs one field at a time in form order. The first failure throws
   * ValidationFailedException, whose message is shown as a toast and whose field name is tracked,
   * and nothing is submitted.
   */
  public void saveCard() {
    final ViewGroup root = formView;
    final FullCreditCard card;
    if (bohMode) {
      card = this.card;
    } else {
      // Outside bohMode the card is read from the host again on each save, so whatever the host's
      // card holds now is what gets validated and sent.
      activity = (CreditCardActivity) getActivity();
      card = ((CreditCardActivity) activity).fullCreditCard;
    }
    final ToastHelper toastHelper = new ToastHelper(activity, 1);

    // A fixed US locale keeps the calendar Gregorian, matching the years listed by
    // setupYearSpinner. Calendar.MONTH is zero-based, hence the +1: in the fifth month
    // currentMonth is 5.
    final Calendar cal = Calendar.getInstance(Locale.US);
    final int currentYear = cal.get(Calendar.YEAR);
    final int currentMonth = cal.get(Calendar.MONTH) + 1;
    // -1 marks an expiry part that was never parsed; the expiry check below treats it as invalid.
    int year = -1;
    int month = -1;
    try {
      final ValidatingEditText cardholder = (ValidatingEditText) root.findViewById(R.id.cardholder_name);
      cardholder.validate("cardholder_name");

      final ValidatingEditText cardNumber = (ValidatingEditText) root.findViewById(R.id.card_number);
      // In edit mode the number field holds a disabled, masked value, so its rules are not
      // applied.
      if (!isEditing()) {
        cardNumber.validate("card_number");
      }

      // The expiry comes from the card model, not from the views; a null or non-numeric string
      // throws NumberFormatException, which is handled below.
      month = Integer.valueOf(card.getExpirationMonth());
      year = Integer.valueOf(card.getExpirationYear());

      final ValidatingEditText cvv = (ValidatingEditText) root.findViewById(R.id.cvv);
      cvv.validate("cvv");

      final ValidatingHipAutoCompleteTextView addressLine1 = (ValidatingHipAutoCompleteTextView)root.findViewById(R.id.address_line1);
      // No validator is set on the address line field itself, so the not-blank rule is applied to
      // its text directly through FieldValidator.
      FieldValidator.validateRule(ValidationRule.notBlankRule(R.string.toast_form_error_missing_addressline1), addressLine1.getText().toString(), "address_line_1", addressLine1);

      final ValidatingEditText city = (ValidatingEditText) root.findViewById(R.id.address_city);
      city.validate("city");

      final ValidatingEditText zip = (ValidatingEditText) root.findViewById(R.id.address_zip);
      zip.validate("zip");
    } catch (final ValidationFailedException e) {
      toastHelper.show(e.getErrorMessage());
      final String fieldName = e.getField();
      AnalyticsHelper.Companion.trackEvent(
        "creditcards_formerror", "field", fieldName
      );
      return;
    } catch (final NumberFormatException e) {
      e.printStackTrace();
      toastHelper.show(R.string.toast_form_error_invalid_expiration);
      AnalyticsHelper.Companion.trackEvent(
        "creditcards_formerror", "field", "exp_date"
      );
    }

    // Rejects an unparsed expiry or one before the current month, while the current month itself
    // passes. Example: in month 5 of year Y, 4/Y is rejected, 5/Y passes, and any month of Y+1
    // passes.
    if (month == -1
        || year == -1
        || currentYear > year
        || (currentYear == year && month < currentMonth)
    ) {
      toastHelper.show(R.string.toast_form_error_past_expiration);
      AnalyticsHelper.Companion.trackEvent(
        "creditcards_formerror", "field", "exp_date"
      );
      return;
    }

    // The range check runs after the past-date check, so month 13 of a future year reaches it and
    // is rejected here, while month 0 of the current year was already rejected above as past.
    if (month < 1 || month > 12) {
      toastHelper.show(R.string.toast_form_error_invalid_expiration_month);
      AnalyticsHelper.Companion.trackEvent(
        "creditcards_formerror", "field", "exp_date"
      );
      return;
    }

    AndroidUtils.hideKeyboard(root);
    // bohMode submits asynchronously with the receiver and then pushes a ProcessingFragment under
    // "overview", which onReceiveResult pops on error. Otherwise the form is replaced by a
    // processing screen already in processing state, and the card is then edited or added through
    // CreditCardHelper.
    if (bohMode) {
      CreditCardHelper.addCardWithResult(activity, card, saveCardToAccount, resultReceiver);
      processingFragment = new ProcessingFragment();
      androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fragment_container, processingFragment, "processing");
      transaction.addToBackStack("overview");
      transaction.commit();
    } else {
      final ProcessingFragment processing = new ProcessingFragment();
      processing.setProcessing(true);
      activity.replaceFragment(R.id.fragment_container, processing, "processing", "creditCardFormFragment");

      if (isEditing()) {
        CreditCardHelper.editCreditCard(activity, card);
      } else {
        CreditCardHelper.addCard(activity, card);
      }
    }
  }

  /**
   * The month labels come from a resource array. A numeric month maps to position month minus one,
   * so "07" gives 6, and a non-numeric value is looked up as a label in the adapter. Any result
   * below 0, such as from "0" or an unmatched label, falls back to the current month, whose
   * zero-based Calendar.MONTH is already a valid position.
   */
  public final void setupExpirationMonthSpinner(final FullCreditCard card, final Spinner expirationMonthSpinner) {
    final Calendar cal = Calendar.getInstance(Locale.getDefault());
    final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
        R.array.months, R.layout.simple_navy_spinner_item);
    adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
    expirationMonthSpinner.setAdapter(adapter);
    int monthPos;
    try {
      monthPos = Integer.valueOf(card.getExpirationMonth()) - 1;
    } catch (final Exception e) {
      monthPos = adapter.getPosition(card.getExpirationMonth());
    }
    expirationMonthSpinner.setSelection(monthPos > -1 ? monthPos : cal.get(Calendar.MONTH));
    expirationMonthSpinner.setOnItemSelectedListener(new MonthSpinnerListener(this, card));
  }

  /**
   * Lists YEAR_RANGE years as strings, starting at the current year under a US calendar. A stored
   * year is matched by string to its index, so the current year plus 2 gives position 2; a null or
   * empty year keeps position 0.
   */
  public final void setupYearSpinner(final FullCreditCard card, final Spinner expirationYearSpinner) {
    final Calendar cal = Calendar.getInstance(Locale.US);
    final int currentYear = cal.get(Calendar.YEAR);
    final List<String> years = new ArrayList<>();
    for (int i = 0; i < YEAR_RANGE; i++) {
      years.add(Integer.toString(currentYear + i));
    }
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_navy_spinner_item, years);
    adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
    expirationYearSpinner.setAdapter(adapter);
    int yearPos = 0;
    if (!com.google.common.base.Strings.isNullOrEmpty(card.getExpirationYear())) {
      yearPos = years.indexOf(card.getExpirationYear());
    }
    expirationYearSpinner.setSelection(yearPos);
    expirationYearSpinner.setOnItemSelectedListener(new CardTypeSpinnerListener(this, card));
  }

  /**
   * The flag is only read by lifecycle callbacks and later calls, so changing it after the view
   * exists does not rebuild the layout.
   */
  public void setBohMode(final boolean bohMode) {
    this.bohMode = bohMode;
  }

  /**
   * Fills in a CC form based on data in the passed in {@link Bundle}
   *
   * @param bundle Bundle containing the relevant data to open the fragment with
   */
  public void fillFormFromBundle(final Bundle bundle) {
    // Address data takes precedence: when both flags are set only the address fields are filled,
    // and with neither flag set nothing changes. The card length comes from the type string
    // through CardType and is used to format the number, and missing expiry ints default to -1,
    // which fillCardFields skips.
    boolean ccUpdate = bundle.getBoolean("credit_card_updated", false);
    boolean addrUpdate = bundle.getBoolean("address_updated", false);
    String cc_number = bundle.getString("card_number", "");
    final String typeStr = bundle.getString("type", null);
    CardType type = CardType.fromString(typeStr);
    int cc_length = type.numberLength();
    String cc_cvv = bundle.getString("cvv", "");
    int cc_expYear = bundle.getInt("exp_year", -1);
    int cc_expMonth = bundle.getInt("exp_month", -1);

    String addr_line1 = bundle.getString("address_line1", "");
    String addr_line2 = bundle.getString("address_line2", "");
    String addr_city = bundle.getString("address_city", "");
    String addr_country = bundle.getString("address_country", "");
    String addr_zip = bundle.getString("address_zip", "");
    String addr_state = bundle.getString("address_state", "");
    if (addrUpdate) {
      fillAddressFields(addr_line1, addr_line2, addr_city, addr_country, addr_state, addr_zip);
    } else if (ccUpdate) {
      fillCardFields(cc_number, cc_length, cc_cvv, cc_expYear, cc_expMonth);
    }
  }

  /**
   * Fills in the credit card UI elements with given params.
   *
   * Call AFTER the activity/fragment is valid.
   *
   * @param cardNumber Unformatted number of the credit card
   * @param cardLength Number length of the card type
   * @param cardCvv CVV of the credit card
   * @param expYear Integer year that the card expires
   * @param expMonth Integer month that the card expires
   */
  public void fillCardFields(final String cardNumber, final int cardLength, final String cardCvv, final int expYear,
      final int expMonth) {
    // Views are looked up through the activity, so the fragment's view must already be attached.
    // These ids are the non-bohMode expiry spinners, which are null in the bohMode layout.
    Activity activity = getActivity();
    EditText number = (EditText) activity.findViewById(R.id.card_number);
    EditText cvv = (EditText) activity.findViewById(R.id.cvv);
    Spinner year = (Spinner) activity.findViewById(R.id.exp_years);
    Spinner month = (Spinner) activity.findViewById(R.id.exp_months);

    if (expMonth != -1) {
      // Spinner positions are zero-based, so month 3 selects position 2.
      month.setSelection(expMonth - 1);
    }

    if (expYear != -1) {
      // The first item is the earliest listed year, so the offset from it is the spinner position.
      int yearsOffset = expYear - Integer.parseInt((String) year.getItemAtPosition(0));
      // Only offsets within the listed years are selected. With 16 years starting at 2024, an
      // expiry of 2040 gives offset 16 and is skipped, as is an expiry before the first year.
      if (yearsOffset >= 0 && yearsOffset < year.getAdapter().getCount()) {
        year.setSelection(yearsOffset);
      }
    }

    cvv.setText(cardCvv);
    // The number is set last and formatted for the card type's length.
    number.setText(CreditCardHelper.formatCardNumber(cardNumber, cardLength));
  }

  /**
   * Fills in the address UI elements with given params.
   *
   * Call AFTER the activity/fragment is valid.
   *
   * @param line1 First line of the address
   * @param line2 Second line of the address
   * @param city City
   * @param country Country code
   * @param state State/Province name
   * @param zipCode Zip or postal code
   */
  public void fillAddressFields(final String line1, final String line2, final String city, final String country,
      final String state, final String zipCode) {
    Activity activity = getActivity();
    EditText addrLine1 = (EditText) activity.findViewById(R.id.address_line1);
    EditText addrLine2 = (EditText) activity.findViewById(R.id.address_line2);
    EditText addrCity = (EditText) activity.findViewById(R.id.address_city);
    EditText addrZip = (EditText) activity.findViewById(R.id.address_zip);
    Spinner spCountry = (Spinner) activity.findViewById(R.id.country_code);
    Spinner spState = (Spinner) activity.findViewById(R.id.address_state);

    // When the requested country is already shown, the state is picked now: its name is turned
    // into a code through the inverse of countryCodes, and that code's position is selected.
    // Otherwise the name waits in mState for setupStateSpinner to match ignoring case. An unknown
    // country code gives a null name, which never equals the label and finds no position, so the
    // country stays as it was.
    if (spCountry.getSelectedItem().toString().equals(countryNames.get(country))) {
      spState.setSelection(findSpinnerPosition(spState, countryCodes.inverse().get(state)));
    } else {
      //Cache the state name; it will be searched for when the new country's states are loaded.
      mState = state;
      int countryIndex = findSpinnerPosition(spCountry, countryNames.get(country));
      // -1 means the country name is not in the spinner, so the selection is left unchanged.
      if (countryIndex > -1) {
        spCountry.setSelection(countryIndex);
      }
    }

    addrLine1.setText(line1);
    addrLine2.setText(line2);
    addrCity.setText(city);
    addrZip.setText(zipCode);
  }

  /**
   * Branches on the result code from the bohMode submission. 90 replaces card with the returned
   * card when one is present and tells the host, which must be a BookActivity. 91 is ignored. -30
   * and -10 show an error toast and leave the processing screen. -20 refreshes the auth token and
   * resubmits.
   */
  @Override
  public void onReceiveResult(int resultCode, final Bundle resultData) {
    if (resultCode == 90) {
      if (resultData.containsKey("CreditCardService.EXTRA.addedCard")) {
        card = resultData.getParcelable("CreditCardService.EXTRA.addedCard");
      }
      ((BookActivity) activity).onCardAdded(card);
    } else if (resultCode == 91) {
      return;
    } else if (resultCode == -30) {
      Toast.makeText(activity, R.string.toast_form_error_invalid_cardnumber, Toast.LENGTH_LONG).show();
      // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "overview" entry that saveCard
      // added is removed along with everything above it, which returns the user to the form.
      activity.getSupportFragmentManager().popBackStack("overview", 1);
    } else if (resultCode == -10) {
      Toast.makeText(activity, R.string.toast_error_processing_card, Toast.LENGTH_LONG).show();
      activity.getSupportFragmentManager().popBackStack("overview", 1);
    } else if (resultCode == -20) {
      // The auth token is stored only when an intent came back, but the same card, flag and
      // receiver are resubmitted either way.
      final Intent acctIntent = resultData.getParcelable("intent");
      if (acctIntent != null) {
        AndroidUtils.setAuthToken("com.seltedex", acctIntent.getStringExtra("authtoken"));
      }
      CreditCardHelper.addCardWithResult(activity, card, saveCardToAccount, resultReceiver);
    }
  }

  /**
   * In edit mode the number cannot change: the field is disabled, shows the masked last four
   * digits for the card type and, when a type is known, that type's icon as the right-hand
   * drawable. In add mode a watcher that holds the field and the card is attached instead.
   */
  public final void setupCardNumberField(final ValidatingEditText cc, final FullCreditCard card) {
    if (editing) {
      cc.setEnabled(false);
      cc.setText(CreditCardHelper.maskCardNumber(card.getLastFour(), CardType.fromString(card.getType())));
      if (card.getType() != null) {
        cc.setCompoundDrawablesWithIntrinsicBounds(0, 0, CreditCardHelper.getCardIconRes(card.getType()), 0);
      }
    } else {
      final TextWatcher ccWatcher = new CardNumberWatcher(this, cc, card);
      cc.addTextChangedListener(ccWatcher);
    }
  }

  /**
   * The delete button is made visible only here, and onCreateView calls this only in edit mode.
   */
  public final void setupDeleteButton(final BaseActivity activity, final ViewGroup root, final CreditCard card) {
    final Button deleteButton = (Button) root.findViewById(R.id.delete_card);
    deleteButton.setVisibility(View.VISIBLE);

    deleteButton.setOnClickListener(new DeleteCardClickListener(this, activity, card));
  }

  /**
   * Returns a new error listener bound to this fragment on every call.
   */
  public final com.android.volley.Response.ErrorListener createCallback() {
    return new PresenterErrorListener(this);
  }

  /**
   * Sets up the postal code validation rules for a given country.
   * @param country_code ISO country code for which validation needs to be set up
   */
  public final void validateZip(final ValidatingEditText zipField, final String country_code) {
    zipField.validate();
    if (country_code.equals("US")) {
      zipField.setValidator(ValidationRule.notBlankRule(R.string.toast_form_error_missing_zip));
      zipField.setValidator(ValidationRule.digitsOnlyRule(R.string.toast_form_error_zip_nonnumeric));
      zipField.setValidator(ValidationRule.minLengthRule(R.string.toast_form_error_zip_invalid, 5));
    } else if (country_code.equals("CA")) {
      zipField.setValidator(ValidationRule.notBlankRule(R.string.toast_form_error_missing_zip));
      zipField.setValidator(ValidationRule.minLengthRule(R.string.toast_form_error_zip_invalid, 6));
    } else if (country_code.equals("AU")) {
      zipField.setValidator(ValidationRule.notBlankRule(R.string.toast_form_error_missing_zip));
      zipField.setValidator(ValidationRule.digitsOnlyRule(R.string.toast_form_error_zip_nonnumeric));
      zipField.setValidator(ValidationRule.minLengthRule(R.string.toast_form_error_zip_invalid, 4));
    }
  }

  /**
   * Each [code, name] pair goes into countryNames and into two parallel lists, so a name's spinner
   * position equals its code's position in shortCountries, which the selection listener receives.
   * The starting country is the card's country, otherwise the locale's country, otherwise position
   * 0. A JSONException partway through is recorded and leaves the lists holding the rows read so
   * far.
   */
  @SuppressWarnings("unchecked")
  public final void setupCountryAndStateSpinners(final FullCreditCard card, final View root) {
    final Spinner sp_country = (Spinner) root.findViewById(R.id.country_code);
    final Spinner sp_state = (Spinner) root.findViewById(R.id.address_state);

    final String defaultCountry = LocaleUtils.getCountryCode();
    List<String> countries = new ArrayList<>();
    List<String> shortCountries = new ArrayList<>();
    countryNames = new HashMap<>();
    final String cardCountry = card.getCountryCode();
    int cardPosition = -1;
    int defaultPosition = 0;
    final JSONArray countriesArr = getCountriesJson();
    try {
      for (int i = 0, len = countriesArr.length(); i < len; i++) {
        final String abbreviation = countriesArr.getJSONArray(i).getString(0);
        final String long_name = countriesArr.getJSONArray(i).getString(1);
        if (abbreviation.equals(cardCountry)) {
          cardPosition = i;
        } else if (abbreviation.equals(defaultCountry)) {
          defaultPosition = i;
        }
        countryNames.put(abbreviation, long_name);
        shortCountries.add(abbreviation);
        countries.add(long_name);
      }
    } catch (final JSONException e) {
      NewRelicHelper.Companion.recordException(e);
    }
    // Math.max keeps the position non-negative: with no card country the locale country's index is
    // used, and if that is also absent the default stays 0.
    final int cardPos = Math.max(cardPosition == -1 ? defaultPosition : cardPosition, 0);
    final int layout;
    // bohMode uses its own spinner item and dropdown layouts, both here and in setupStateSpinner.
    if (bohMode) {
      layout = R.layout.boh_guest_spinner_item;
    } else {
      layout = R.layout.simple_navy_spinner_item;
    }
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
        layout, countries);
    final int dropResource;
    if (bohMode) {
      dropResource = R.layout.boh_guest_spinner_dropdown_item;
    } else {
      dropResource = R.layout.simple_navy_spinner_dropdown_item;
    }
    adapter.setDropDownViewResource(dropResource);
    sp_country.setAdapter(adapter);
    sp_country.setSelection(cardPos);
    // The listener gets the code list, the card, the root and the state spinner.
    sp_country.setOnItemSelectedListener(new CountrySelectedListener(this, shortCountries, card, root, sp_state));
  }

  /**
   * Returns early when the view is already in the requested state; a view that is INVISIBLE counts
   * as neither, so both directions animate it. Showing makes the view visible at alpha 0 before
   * fading to 1. Hiding only fades to 0 here, and any visibility change at the end is left to
   * HideViewAnimatorListener.
   */
  public final void animateVisibility(final View v, final boolean show) {
    if ((v.getVisibility() == View.VISIBLE && show) || (v.getVisibility() == View.GONE && !show)) {
      return;
    }

    if (show) {
      v.setVisibility(View.VISIBLE);
      v.setAlpha(0);
      v.animate()
        .translationY(1)
        .alpha(1)
        .setListener(new ShowViewAnimatorListener(this, v));
    } else {
      v.animate()
        .translationY(0)
        .alpha(0)
        .setListener(new HideViewAnimatorListener(this, v));
    }
  }

  /**
   * Makes the state spinner visible and fills it with the state codes for country_code, so a
   * country without a table gets an empty list. countryCodes is replaced with code to name pairs,
   * and a HashBiMap refuses a name that is already bound to a different code. The starting
   * position is the card's state or the cached mState name, otherwise 0.
   */
  @SuppressWarnings("unchecked")
  public final void setupStateSpinner(final FullCreditCard card, final Spinner sp_state, final String country_code) {
    sp_state.setVisibility(View.VISIBLE);

    final JSONArray statesArray = getStatesJson(country_code);
    final String cardState = card.getAdministrativeArea();
    countryCodes = HashBiMap.create();
    final List<String> stateCodes = new ArrayList<>();
    int statePos = 0;
    try {
      for (int i = 0, arrLen = statesArray.length(); i < arrLen; i++) {
        final String abbreviation = statesArray.getJSONArray(i).getString(0);
        final String long_name = statesArray.getJSONArray(i).getString(1);
        countryCodes.put(abbreviation, long_name);
        stateCodes.add(abbreviation);
        // The loop does not stop at a match, so the last matching row wins; a null mState never
        // matches because equalsIgnoreCase returns false for null.
        if ((cardState != null && cardState.equals(abbreviation))
            || long_name.equalsIgnoreCase(mState)) {
          statePos = i;
        }
      }
    } catch (final JSONException e) {
      NewRelicHelper.Companion.recordException(e);
    }
    int layout;
    if (bohMode) {
      layout = R.layout.boh_guest_spinner_item;
    } else {
      layout = R.layout.simple_navy_spinner_item;
    }
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
        layout, stateCodes);
    int dropDownResource;
    if (bohMode) {
      dropDownResource = R.layout.boh_guest_spinner_dropdown_item;
    } else {
      dropDownResource = R.layout.simple_navy_spinner_dropdown_item;
    }
    adapter.setDropDownViewResource(dropDownResource);
    sp_state.setAdapter(adapter);
    sp_state.setSelection(statePos);
    // The listener is attached before the pending codes are applied, so it sees those selections.
    sp_state.setOnItemSelectedListener(new YearSpinnerListener(this, card, sp_state));

    // Pending codes are applied in order, and each code known for this country overrides the one
    // before; unknown codes are skipped. The list is cleared after one non-empty pass, so the
    // codes apply to a single load only.
    if (!pendingSelections.isEmpty()) {
      for(String code : pendingSelections) {
        if (countryCodes.containsKey(code)) {
          sp_state.setSelection(findSpinnerPosition(sp_state, code));
        }
      }
      pendingSelections.clear();
    }
  }

  /**
   * Returns the last position in the spinner whose item equals the given value.
   *
   * @return position of the value in the spinner, or -1 if it is not found
   */
  public final int findSpinnerPosition(final Spinner spinner, final String postalCode) {
    int index = -1;
    for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
      if (spinner.getItemAtPosition(i).equals(postalCode)) {
        index = i;
      }
    }
    return index;
  }

  public final void applyPostalInputType(final EditText zip, final String countryCode) {
    //US postal codes are entered as digits only.
    if (countryCode.equals(Locale.US.getCountry())) {
      zip.setInputType(InputType.TYPE_CLASS_NUMBER);
    } else {
      zip.setInputType(InputType.TYPE_CLASS_TEXT);
    }
  }

  /**
   * Returns a new response listener on every call, bound to this fragment and the given zip and
   * city fields.
   */
  public final com.android.volley.Response.Listener<JSONObject> createAddressValidator(final ValidatingEditText zipField,
      final ValidatingEditText cityField) {
    return new AddressLookupCallback(this, zipField, cityField);
  }

  /**
   * Parses the embedded table of [code, name] pairs in display order on every call; on a parse
   * error the exception is recorded and null is returned.
   */
  public static JSONArray getCountriesJson() {
    try {
      return JSONArrayInstrumentation.init("[[\"AF\", \"Afghanistan\"],[\"AL\", \"Albania\"],[\"DZ\", \"Algeria\"],[\"AS\", \"American Samoa\"],[\"AD\", \"Andorra\"],[\"AO\", \"Angola\"],[\"AI\", \"Anguilla\"],[\"AQ\", \"Antarctica\"],[\"AG\", \"Antigua and Barbuda\"],[\"AR\", \"Argentina\"],[\"AM\", \"Armenia\"],[\"AW\", \"Aruba\"],[\"01\", \"Ashmore and Cartier\"],[\"AU\", \"Australia\"],[\"AT\", \"Austria\"],[\"AZ\", \"Azerbaijan\"],[\"BH\", \"Bahrain\"],[\"02\", \"Baker Island\"],[\"BD\", \"Bangladesh\"],[\"BB\", \"Barbados\"],[\"BY\", \"Belarus\"],[\"BE\", \"Belgium\"],[\"BZ\", \"Belize\"],[\"BJ\", \"Benin\"],[\"BM\", \"Bermuda\"],[\"BT\", \"Bhutan\"],[\"BO\", \"Bolivia\"],[\"BQ\", \"Bonaire\"],[\"BA\", \"Bosnia and Herzegovina\"],[\"BW\", \"Botswana\"],[\"BV\", \"Bouvet Island\"],[\"BR\", \"Brazil\"],[\"IO\", \"British Indian Ocean Territory\"],[\"VG\", \"British Virgin Islands\"],[\"BN\", \"Brunei Darussalam\"],[\"BG\", \"Bulgaria\"],[\"BF\", \"Burkina Faso\"],[\"BI\", \"Burundi\"],[\"KH\", \"Cambodia\"],[\"CM\", \"Cameroon\"],[\"CA\", \"Canada\"],[\"CV\", \"Cape Verde\"],[\"KY\", \"Cayman Islands\"],[\"CF\", \"Central African Republic\"],[\"TD\", \"Chad\"],[\"CL\", \"Chile\"],[\"CN\", \"China\"],[\"CX\", \"Christmas Island\"],[\"CC\", \"Cocos (Keeling) Islands\"],[\"CO\", \"Colombia\"],[\"KM\", \"Comoros\"],[\"CK\", \"Cook Islands\"],[\"04\", \"Coral Sea Islands\"],[\"CR\", \"Costa Rica\"],[\"CI\", \"C\u00f4te d'Ivoire\"],[\"HR\", \"Croatia\"],[\"CU\", \"Cuba\"],[\"CW\", \"Cura\u00e7ao\"],[\"CY\", \"Cyprus\"],[\"CZ\", \"Czech Republic\"],[\"CD\", \"Democratic Republic of the Congo\"],[\"DK\", \"Denmark\"],[\"DJ\", \"Djibouti\"],[\"DM\", \"Dominica\"],[\"DO\", \"Dominican Republic\"],[\"ZZ\", \"Earth\"],[\"TL\", \"East Timor\"],[\"EC\", \"Ecuador\"],[\"EG\", \"Egypt\"],[\"SV\", \"El Salvador\"],[\"GQ\", \"Equatorial Guinea\"],[\"ER\", \"Eritrea\"],[\"EE\", \"Estonia\"],[\"ET\", \"Ethiopia\"],[\"05\", \"Europa Island\"],[\"FK\", \"Falkland Islands (Islas Malvinas)\"],[\"FO\", \"Faroe Islands\"],[\"FM\", \"Federated States of Micronesia\"],[\"FJ\", \"Fiji\"],[\"FI\", \"Finland\"],[\"FR\", \"France\"],[\"GF\", \"French Guiana\"],[\"PF\", \"French Polynesia\"],[\"TF\", \"French Southern and Antarctic Lands\"],[\"GA\", \"Gabon\"],[\"GE\", \"Georgia\"],[\"DE\", \"Germany\"],[\"GH\", \"Ghana\"],[\"GI\", \"Gibraltar\"],[\"07\", \"Glorioso Islands\"],[\"GR\", \"Greece\"],[\"GL\", \"Greenland\"],[\"GD\", \"Grenada\"],[\"GP\", \"Guadeloupe\"],[\"GU\", \"Guam\"],[\"GT\", \"Guatemala\"],[\"GG\", \"Guernsey\"],[\"GN\", \"Guinea\"],[\"GW\", \"Guinea-Bissau\"],[\"GY\", \"Guyana\"],[\"HT\", \"Haiti\"],[\"HM\", \"Heard Island and McDonald Islands\"],[\"VA\", \"Holy See (Vatican City)\"],[\"HN\", \"Honduras\"],[\"HK\", \"Hong Kong\"],[\"09\", \"Howland Island\"],[\"HU\", \"Hungary\"],[\"IS\", \"Iceland\"],[\"IN\", \"India\"],[\"ID\", \"Indonesia\"],[\"IR\", \"Iran\"],[\"IQ\", \"Iraq\"],[\"IE\", \"Ireland\"],[\"IM\", \"Isle of Man\"],[\"IL\", \"Israel\"],[\"IT\", \"Italy\"],[\"JM\", \"Jamaica\"],[\"10\", \"Jan Mayen\"],[\"JP\", \"Japan\"],[\"11\", \"Jarvis Island\"],[\"JE\", \"Jersey\"],[\"14\", \"Johnston Atoll\"],[\"JO\", \"Jordan\"],[\"13\", \"Juan de Nova Island\"],[\"KZ\", \"Kazakhstan\"],[\"KE\", \"Kenya\"],[\"15\", \"Kingman Reef\"],[\"KI\", \"Kiribati\"],[\"XK\", \"Kosovo\"],[\"KW\", \"Kuwait\"],[\"KG\", \"Kyrgyzstan\"],[\"LA\", \"Laos\"],[\"LV\", \"Latvia\"],[\"LB\", \"Lebanon\"],[\"LS\", \"Lesotho\"],[\"LR\", \"Liberia\"],[\"LY\", \"Libya\"],[\"LI\", \"Liechtenstein\"],[\"LT\", \"Lithuania\"],[\"LU\", \"Luxembourg\"],[\"MO\", \"Macao\"],[\"MK\", \"Macedonia\"],[\"MG\", \"Madagascar\"],[\"MW\", \"Malawi\"],[\"MY\", \"Malaysia\"],[\"MV\", \"Maldives\"],[\"ML\", \"Mali\"],[\"MT\", \"Malta\"],[\"MH\", \"Marshall Islands\"],[\"MQ\", \"Martinique\"],[\"MR\", \"Mauritania\"],[\"MU\", \"Mauritius\"],[\"YT\", \"Mayotte\"],[\"MX\", \"Mexico\"],[\"17\", \"Midway Islands\"],[\"MD\", \"Moldova\"],[\"MC\", \"Monaco\"],[\"MN\", \"Mongolia\"],[\"ME\", \"Montenegro\"],[\"MS\", \"Montserrat\"],[\"MA\", \"Morocco\"],[\"MZ\", \"Mozambique\"],[\"MM\", \"Myanmar\"],[\"NA\", \"Namibia\"],[\"NR\", \"Nauru\"],[\"21\", \"Navassa Island\"],[\"NP\", \"Nepal\"],[\"NL\", \"Netherlands\"],[\"NC\", \"New Caledonia\"],[\"NZ\", \"New Zealand\"],[\"NI\", \"Nicaragua\"],[\"NE\", \"Niger\"],[\"NG\", \"Nigeria\"],[\"NU\", \"Niue\"],[\"NF\", \"Norfolk Island\"],[\"MP\", \"Northern Mariana Islands\"],[\"KP\", \"North Korea\"],[\"NO\", \"Norway\"],[\"OM\", \"Oman\"],[\"PK\", \"Pakistan\"],[\"PW\", \"Palau\"],[\"PS\", \"Palestinian Territory Occupied\"],[\"22\", \"Palmyra Atoll\"],[\"PA\", \"Panama\"],[\"PG\", \"Papua New Guinea\"],[\"23\", \"Paracel Islands\"],[\"PY\", \"Paraguay\"],[\"PE\", \"Peru\"],[\"PH\", \"Philippines\"],[\"PN\", \"Pitcairn Islands\"],[\"PL\", \"Poland\"],[\"PT\", \"Portugal\"],[\"PR\", \"Puerto Rico\"],[\"QA\", \"Qatar\"],[\"CG\", \"Republic of the Congo\"],[\"RE\", \"R\u00e9union\"],[\"RO\", \"Romania\"],[\"RU\", \"Russia\"],[\"RW\", \"Rwanda\"],[\"BL\", \"Saint Barth\u00e9lemy\"],[\"SH\", \"Saint Helena\"],[\"KN\", \"Saint Kitts and Nevis\"],[\"LC\", \"Saint Lucia\"],[\"MF\", \"Saint Martin\"],[\"PM\", \"Saint Pierre and Miquelon\"],[\"VC\", \"Saint Vincent and the Grenadines\"],[\"WS\", \"Samoa\"],[\"SM\", \"San Marino\"],[\"ST\", \"S\u00e3o Tom\u00e9 and Pr\u00edncipe\"],[\"SA\", \"Saudi Arabia\"],[\"SN\", \"Senegal\"],[\"RS\", \"Serbia\"],[\"SC\", \"Seychelles\"],[\"SL\", \"Sierra Leone\"],[\"SG\", \"Singapore\"],[\"SX\", \"Sint Maarten\"],[\"SK\", \"Slovakia\"],[\"SI\", \"Slovenia\"],[\"SB\", \"Solomon Islands\"],[\"SO\", \"Somalia\"],[\"ZA\", \"South Africa\"],[\"GS\", \"South Georgia and the South Sandwich Islands\"],[\"KR\", \"South Korea\"],[\"ES\", \"Spain\"],[\"26\", \"Spratly Islands\"],[\"LK\", \"Sri Lanka\"],[\"SD\", \"Sudan\"],[\"SR\", \"Suriname\"],[\"SJ\", \"Svalbard\"],[\"SZ\", \"Swaziland\"],[\"SE\", \"Sweden\"],[\"CH\", \"Switzerland\"],[\"SY\", \"Syria\"],[\"TW\", \"Taiwan\"],[\"TJ\", \"Tajikistan\"],[\"TZ\", \"Tanzania\"],[\"TH\", \"Thailand\"],[\"BS\", \"The Bahamas\"],[\"GM\", \"The Gambia\"],[\"TG\", \"Togo\"],[\"TK\", \"Tokelau\"],[\"TO\", \"Tonga\"],[\"TT\", \"Trinidad and Tobago\"],[\"27\", \"Tromelin Island\"],[\"TN\", \"Tunisia\"],[\"TR\", \"Turkey\"],[\"TM\", \"Turkmenistan\"],[\"TC\", \"Turks and Caicos Islands\"],[\"TV\", \"Tuvalu\"],[\"UG\", \"Uganda\"],[\"UA\", \"Ukraine\"],[\"AE\", \"United Arab Emirates\"],[\"GB\", \"United Kingdom\"],[\"US\", \"United States\"],[\"UM\", \"United States Minor Outlying Islands\"],[\"UY\", \"Uruguay\"],[\"UZ\", \"Uzbekistan\"],[\"VU\", \"Vanuatu\"],[\"VE\", \"Venezuela\"],[\"VN\", \"Vietnam\"],[\"VI\", \"Virgin Islands\"],[\"30\", \"Wake Island\"],[\"WF\", \"Wallis and Futuna\"],[\"EH\", \"Western Sahara\"],[\"32\", \"Western Samoa\"],[\"YE\", \"Yemen\"],[\"ZM\", \"Zambia\"],[\"ZW\", \"Zimbabwe\"]]");
    } catch (final JSONException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    }
  }

  /**
   * Parses the embedded table keyed by US, CA and AU on every call and returns the array of [code,
   * name] pairs for countryCode, an empty array for any other code, or null after recording a
   * parse error.
   */
  public static JSONArray getStatesJson(final String countryCode) {
    try {
      final JSONObject stateDict = JSONObjectInstrumentation.init("{\"US\": [ ['AL', 'Alabama'],['AK', 'Alaska'],['AS', 'American Samoa'],['AA', 'Armed Forces Americas'],['AZ', 'Arizona'],['AR', 'Arkansas'],['CA', 'California'],['CO', 'Colorado'],['CT', 'Connecticut'],['DE', 'Delaware'],['DC', 'District Of Columbia'],['FM', 'Federated States Of Micronesia'],['FL', 'Florida'],['GA', 'Georgia'],['GU', 'Guam'],['HI', 'Hawaii'],['ID', 'Idaho'],['IL', 'Illinois'],['IN', 'Indiana'],['IA', 'Iowa'],['KS', 'Kansas'],['KY', 'Kentucky'],['LA', 'Louisiana'],['ME', 'Maine'],['MH', 'Marshall Islands'],['MD', 'Maryland'],['MA', 'Massachusetts'],['MI', 'Michigan'],['MN', 'Minnesota'],['MS', 'Mississippi'],['MO', 'Missouri'],['MT', 'Montana'],['NE', 'Nebraska'],['NV', 'Nevada'],['NH', 'New Hampshire'],['NJ', 'New Jersey'],['NM', 'New Mexico'],['NY', 'New York'],['NC', 'North Carolina'],['ND', 'North Dakota'],['MP', 'Northern Mariana Islands'],['OH', 'Ohio'],['OK', 'Oklahoma'],['OR', 'Oregon'],['PW', 'Palau'],['PA', 'Pennsylvania'],['PR', 'Puerto Rico'],['RI', 'Rhode Island'],['SC', 'South Carolina'],['SD', 'South Dakota'],['TN', 'Tennessee'],['TX', 'Texas'],['UT', 'Utah'],['VT', 'Vermont'],['VI', 'Virgin Islands'],['VA', 'Virginia'],['WA', 'Washington'],['WV', 'West Virginia'],['WI', 'Wisconsin'],['WY', 'Wyoming'] ], \"CA\": [ ['AB', 'Alberta'],['AE', 'Armed Forces'],['AP', 'Armed Forces Pacific'],['BC', 'British Columbia'],['MB', 'Manitoba'],['NB', 'New Brunswick'],['NL', 'Newfoundland'],['NS', 'Nova Scotia'],['NT', 'Northwest Territory'],['NU', 'Nunavut'],['ON', 'Ontario'],['PE', 'Prince Edward Island'],['QC', 'Quebec'],['SK', 'Saskatchewan'],['SP', 'St. Pierre & Miguelon'],['YT', 'Yukon Territory'] ], \"AU\": [ ['AC', 'Australian Capital'],['NO', 'Northern Territory'],['NW', 'New South Wales'],['QL', 'Queensland'],['SA', 'South Australia'],['TS', 'Tasmania'],['VC', 'Victoria'],['WT', 'Western Australia']]}");
      if (stateDict.has(countryCode)) {
        return stateDict.getJSONArray(countryCode);
      } else {
        return new JSONArray();
      }
    } catch (final JSONException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    }
  }
}
