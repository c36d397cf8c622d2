/*
 * Runs the discover home screen. onCreateView inflates the layout, caches its views and builds a
 * HomePresenter from the stored departure airport. initialize then wires the toolbar, themes list,
 * where-to box, airport label, flight deals and app-bar listeners onto those cached views, so it
 * must run after onCreateView. The presenter reports back through the DiscoverHomeCallbacks
 * methods: airport label, loading view, network status and theme data. The where-to box switches
 * between two states with 250 ms animator sets whose margin animations undo each other.
 */
package app.discover.departure;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.R;
import com.seltedex.android.discover.adapters.DiscoverThemesAdapter;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.LockableAppBarLayout;
import com.seltedex.android.ui.layoutManager.LockableLinearLayoutManager;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.HtmlGenerator;

import app.Experiments;
import app.base.BaseFragment;
import app.discover.airports.DiscoverDataViewModel;
import app.discover.common.LayoutWatcher;
import app.discover.model.response.DiscoverResponse;
import app.discover.presenters.HomePresenter;
import app.ui.callbacks.DestinationListener;
import app.util.DeveloperSettings;
import app.util.ScreenUtils;
import app.util.StringUtils;

public class DiscoverHomeFragment extends BaseFragment implements DiscoverHomeCallbacks {

    public DestinationListener airportPresenter;

    public TextView loadingStatusText;
    public ProgressBar loadingProgress;
    public ImageView chippyImage;
    public View actionbarShadow;
    public ImageView logoView;
    public View toolbarBackground;
    public LockableAppBarLayout appBarLayout;
    public ViewGroup whereToContainer;
    public EditText whereToField;
    /**
     * Horizontal start of the where-to field; animateWhereToFocus unboxes it, so it must hold a
     * value before that method runs.
     */
    @Nullable
    public Float whereToX;
    /**
     * Base value for the top-margin animators: opening goes from it to it plus 16 dp, and focusing
     * goes back down to it.
     */
    public int whereToTop;
    public RecyclerView themesList;
    public DiscoverThemesAdapter themesAdapter;
    public LockableLinearLayoutManager themesLayoutManager;
    /**
     * Used both as the target y of the where-to box in animateWhereToFocus and as the offset
     * subtracted in animateWhereToOpen.
     */
    public int headerHeight;
    public View rootView;
    public Toolbar toolbar;
    public int searchBarOffset;
    public View developerConsole;

    @Override
    public void initialize() {
        bindToolbar(this.rootView);
        setupThemesList();
        bindWhereToField(this.rootView);
        bindAirportTextClick(this.rootView);
        bindFlightDeals(this.rootView);
        setupAppBarListener();

        DeveloperSettings.bindDeveloperClicks(this.getActivity(), this.developerConsole, this.rootView.findViewById(R.id.headerview_airplane));
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this.activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity.checkLocationPermission();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_discover_home, container, false);

        this.chippyImage = this.rootView.findViewById(R.id.discover_chippy);
        this.toolbarBackground = this.rootView.findViewById(R.id.toolbar_background);
        this.whereToContainer = this.rootView.findViewById(R.id.discover_where_to_container);
        this.themesList = this.rootView.findViewById(R.id.themes_container);
        // Tells RecyclerView that adapter changes never alter its own size, so item updates skip a
        // full relayout of the list view.
        this.themesList.setHasFixedSize(true);
        this.appBarLayout = this.rootView.findViewById(R.id.header_appbar);
        this.loadingStatusText = this.rootView.findViewById(R.id.theme_loading_status_text);
        this.loadingProgress = this.rootView.findViewById(R.id.theme_loading_progress);
        this.developerConsole = this.rootView.findViewById(R.id.developer_console);

        // Kept as a field so onNetworkStatusChanged can lock the same manager that setupThemesList
        // installs.
        this.themesLayoutManager = new LockableLinearLayoutManager(this.getContext());

        final DepartureAirport initialAirport = DepartureAirport.load(this.getContext());
        final DiscoverDataViewModel viewModel = new DiscoverDataViewModel();

        // A fresh view model is created each time the view is built, and the presenter starts from
        // whatever airport was last stored.
        this.airportPresenter = new HomePresenter(initialAirport, this, viewModel);

        // Only the top padding changes, set to the status bar height so content starts below it
        // while the other sides keep their layout values.
        this.rootView.setPadding(
                this.rootView.getPaddingLeft(),
                ScreenUtils.getStatusBarHeight(),
                this.rootView.getPaddingRight(),
                this.rootView.getPaddingBottom()
        );

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.airportPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any failure while loading or selecting the stored airport is recorded to New Relic and
        // swallowed, so resume carries on and the presenter keeps its previous airport.
        try {
            final DepartureAirport selectedAirport = DepartureAirport.load(this.activity);
            this.airportPresenter.selectAirport(selectedAirport);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; passing false hides the whole loading container and returns before
        // any child is touched.
        this.hideLoadingScreen();
    }

    @Override
    public void updateActionBar() {
        this.activity.hideSupportActionBar();
    }

    // Slides the where-to box up into the header and hides the mascot while it opens.
    public final void animateWhereToOpen() {
        final int headerOffset = this.headerHeight;
        final int whereToHeight = (int) AndroidUtils.dpToPx(95);
        // Worked example at density 2 with headerHeight 300 px and searchBarOffset 40 px: 95 dp is
        // 190 px, so y = -300 + 190 - 40 = -150, moving the box above its parent's top edge.
        final int yTranslation = -headerOffset + whereToHeight - this.searchBarOffset;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.whereToContainer.getLayoutParams();

        final ObjectAnimator translate = ObjectAnimator.ofFloat(this.whereToContainer, "y", yTranslation);
        final ObjectAnimator fadeChippy = ObjectAnimator.ofFloat(this.chippyImage, "alpha", 0f);

        // Pulls the left margin in by 20 dp; animateWhereToFocus pushes it back out by the same
        // amount.
        final ValueAnimator whereToMarginAnimator = ValueAnimator.ofInt(params.leftMargin, params.leftMargin - (int) AndroidUtils.dpToPx(20));
        whereToMarginAnimator.addUpdateListener(new MarginAnimationListener(this, params));

        final ValueAnimator topMarginAnimator = ValueAnimator.ofInt(this.whereToTop, this.whereToTop + (int) AndroidUtils.dpToPx(16));
        topMarginAnimator.addUpdateListener(new ExpandHeightListener(this));

        final ObjectAnimator textTranslate = ObjectAnimator.ofFloat(this.whereToField, "x", AndroidUtils.dpToPx(52));

        // The hint is cleared here and restored by animateWhereToFocus.
        this.whereToField.setHint(null);
        // Raised so the box draws over its siblings while it slides into the header.
        this.whereToContainer.bringToFront();

        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        set.playTogether(translate, fadeChippy, whereToMarginAnimator, topMarginAnimator, textTranslate);

        set.addListener(new HideOnAnimationEndListener(this));
        set.setDuration(250);
        set.start();

        // Posted on the main looper at 200 ms, before the 250 ms animator set ends.
        new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(this), 200);
    }

    public final void setupAppBarListener() {
        this.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    public final void setupThemesList() {
        this.themesAdapter = new DiscoverThemesAdapter(this.getContext(), R.dimen.themesPageCardMargin, new ThemeClickListener(this));
        this.themesList.setLayoutManager(this.themesLayoutManager);
        this.themesList.setAdapter(this.themesAdapter);
    }

    public void openChangeAirportFragment() {
        ChangeAirportFragment fragment = new ChangeAirportFragment();
        androidx.fragment.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // Arguments follow enter, exit, popEnter, popExit, so popping the back stack plays the
        // same slide pair as opening.
        transaction.setCustomAnimations(
                R.anim.bottom_up_slide_up,
                R.anim.bottom_up_slide_down,
                R.anim.bottom_up_slide_up,
                R.anim.bottom_up_slide_down
        );
        // add rather than replace keeps this fragment in place underneath, and the back-stack
        // entry lets the back button remove the new fragment.
        transaction.add(
                R.id.fragment_container,
                fragment,
                "change_airport_fragment"
        );
        transaction.addToBackStack("change_airport_fragment");
        transaction.commit();
    }

    public void hideLoadingScreen() {
        this.showLoadingView(false, null);
    }

    /**
     * With show true, the container appears and only the child whose id equals loadingViewId stays
     * visible; a null id hides every child, leaving an empty container.
     */
    public final void showLoadingView(boolean show, @Nullable Integer loadingViewId) {
        final ViewGroup loadingViewContainer = this.rootView.findViewById(R.id.discover_home_loading_screen);
        loadingViewContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) return;

        for (int i = 0; i < loadingViewContainer.getChildCount(); i++) {
            final View child = loadingViewContainer.getChildAt(i);

            if (loadingViewId != null && child.getId() == loadingViewId) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDestinationLoading() {
        // Shows only the destination loading child, then sets and reveals its spinner caption.
        this.showLoadingView(true, R.id.discover_destination_loading_view);

        final View loadingView = this.rootView.findViewById(R.id.discover_destination_loading_view);
        final TextView loadingText = loadingView.findViewById(R.id.spinner_desc);
        loadingText.setText(R.string.discover_loading_message);
        loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAirport(DepartureAirport airportId) {
        final TextView airportView = this.rootView.findViewById(R.id.discover_home_airport_text);
        final HtmlGenerator htmlGenerator = new HtmlGenerator();
        htmlGenerator.append(this.activity.getString(R.string._from_lower_case));
        htmlGenerator.append(" ");

        String airportText = airportId.getCity();
        if (airportId.isAirportSelected()) {
            airportText += " " + StringUtils.wrapInParens(airportId.getCityId());
        }

        htmlGenerator.appendHighlighted(airportText);

        airportView.setText(Html.fromHtml(htmlGenerator.toString()));
    }

    public void selectAirport(DepartureAirport route) {
        this.airportPresenter.selectAirport(route);
    }

    public final void bindWhereToField(final View view) {
        this.whereToContainer = view.findViewById(R.id.discover_where_to_container);
        this.whereToField = view.findViewById(R.id.discover_where_to);

        final ViewTreeObserver observer = this.whereToContainer.getViewTreeObserver();
        // Positions are known only after layout, so PositionLayoutListener is driven from the
        // global layout pass through LayoutWatcher.
        observer.addOnGlobalLayoutListener(new LayoutWatcher(this.whereToContainer, new PositionLayoutListener(this)));

        // TYPE_NULL stops a soft keyboard from opening for direct typing in this field; taps are
        // handled through the focus listeners bound below.
        this.whereToField.setInputType(InputType.TYPE_NULL);
        this.whereToContainer.setOnFocusChangeListener(new RequestFocusListener(this));
        this.whereToField.setOnFocusChangeListener(new FocusShowListener(this));
    }

    public final void bindToolbar(final View view) {
        this.toolbar = this.activity.getToolbar();
        this.logoView = view.findViewById(R.id.logo);
        this.actionbarShadow = view.findViewById(R.id.actionbar_shadow);
        // The shadow and logo both start fully transparent.
        this.actionbarShadow.setAlpha(0f);

        this.logoView.setAlpha(0f);

        ViewTreeObserver treeObserver = this.toolbar.getViewTreeObserver();
        // The toolbar's height is known only after layout, so ListHeightLayoutListener is run from
        // the global layout pass.
        treeObserver.addOnGlobalLayoutListener(new LayoutWatcher(this.toolbar, new ListHeightLayoutListener(this)));
    }

    public final void bindFlightDeals(final View view) {
        final Boolean isHidden = Experiments.isFlightDealsHidden();
        final View flightDeals = view.findViewById(R.id.flight_deals);

        // When the experiment hides flight deals, no click listener is bound at all.
        if (isHidden) {
            flightDeals.setVisibility(View.GONE);
        } else {
            flightDeals.setVisibility(View.VISIBLE);
            flightDeals.setOnClickListener(new ClearSearchClickListener(this));
        }
    }

    public final void bindAirportTextClick(final View view) {
        final TextView airportTextView = view.findViewById(R.id.discover_home_airport_text);
        airportTextView.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    public void animateWhereToFocus() {
        // Reverses the open state: the box is shown and moved to y = headerHeight, chippyImage
        // fades back in after a 100 ms delay, the margins return to their pre-open values, and the
        // field slides back to whereToX.
        this.activity.hideSupportActionBar();

        this.whereToContainer.setVisibility(View.VISIBLE);

        final int topHeight = this.headerHeight;
        final ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this.whereToContainer, "y", topHeight);

        final ObjectAnimator fadeChippy = ObjectAnimator.ofFloat(this.chippyImage, "alpha", 1f);
        fadeChippy.setStartDelay(100);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.whereToContainer.getLayoutParams();

        final ValueAnimator whereToMarginAnimator = ValueAnimator.ofInt(params.leftMargin, params.leftMargin + (int) AndroidUtils.dpToPx(20));
        whereToMarginAnimator.addUpdateListener(new SideMarginAnimationListener(this, params));

        final ValueAnimator topMarginAnimator = ValueAnimator.ofInt(this.whereToTop + (int) AndroidUtils.dpToPx(16), this.whereToTop);
        topMarginAnimator.addUpdateListener(new HeightAnimationListener(this));

        this.whereToField.setHint(this.activity.getString(R.string.discover_where_to));
        final ObjectAnimator textTranslate = ObjectAnimator.ofFloat(this.whereToField, "x", this.whereToX.floatValue());

        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        set.playTogether(xAnimator, fadeChippy, whereToMarginAnimator, topMarginAnimator, textTranslate);
        set.setDuration(250);
        set.start();
    }

    @Override
    public void onNetworkStatusChanged(Constants.NetworkStatus status) {
        // Any status other than IDLE locks app-bar and list scrolling and shows the status text.
        // For example, ERROR locks scrolling, hides the progress bar and shows the no-data
        // message. The progress bar appears only for LOADING.
        final boolean enable = status != Constants.NetworkStatus.IDLE;
        this.appBarLayout.setLockScrolling(enable);
        this.themesLayoutManager.setLocked(enable);

        this.loadingProgress.setVisibility(status == Constants.NetworkStatus.LOADING ? View.VISIBLE : View.GONE);
        this.loadingStatusText.setVisibility(enable ? View.VISIBLE : View.GONE);

        // Statuses not listed here keep whatever text was set before.
        switch (status) {
            case LOADING:
                this.loadingStatusText.setText(R.string.discover_home_digging_for_deals);
                break;

            case NO_DATA:
            case ERROR:
                this.loadingStatusText.setText(R.string.discover_home_no_data_theme_status);
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onThemeDataLoaded(DiscoverResponse discoverResponse) {
        // The adapter is created in setupThemesList, so data delivered before that is dropped.
        if (this.themesAdapter != null) this.themesAdapter.setThemeList(discoverResponse);
    }
}
