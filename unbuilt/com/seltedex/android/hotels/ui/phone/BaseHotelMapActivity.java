/*
 * Base map screen for a hotel search: it collects where, dates, guests, rooms and filters, starts
 * a search service, and turns the service's status callbacks into map markers and progress
 * updates. Every service call carries one DetachableResultReceiver, and callbacks come back to
 * onReceiveResult while this activity is its listener. initMap must run before onResume, because
 * it restores saved state and creates the receiver, worker threads and overlays that the lifecycle
 * methods use. Scraper results are parsed on a data thread and images on an image thread.
 * Progress, date and completion display is left to subclasses.
 */
package com.seltedex.android.hotels.ui.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MyLocationOverlay;
import com.seltedex.android.R;
import com.seltedex.android.flights.ui.FlightsSetup;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelResults;
import com.seltedex.android.hotels.ui.CalendarDialog;
import com.seltedex.android.hotels.ui.DispatchingMapView;
import com.seltedex.android.hotels.ui.HotelMarkerOverlay;
import com.seltedex.android.hotels.ui.HotelOverlay;
import com.seltedex.android.hotels.ui.HotelPin;
import com.seltedex.android.hotels.ui.HotelResultsHolder;
import com.seltedex.android.hotels.ui.InfoDialog;
import com.seltedex.android.hotels.ui.LocationOverlay;
import com.seltedex.android.util.Analytics;
import com.seltedex.android.util.BitmapCache;
import com.seltedex.android.util.DateRangeTask;
import com.seltedex.android.util.DetachableResultReceiver;
import com.seltedex.android.util.DeviceUtil;
import app.util.ScreenUtils;
import com.seltedex.android.util.DetachableResultReceiver.ResultListener;
import com.seltedex.android.util.ScrapeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseHotelMapActivity extends MapActivity implements ResultListener 
{
  /**
   * Number of scrapers the running search started with; a value above zero after restore marks a
   * search as in progress.
   */
  protected int scraperCount;
  /**
   * Number of finish callbacks counted so far, including ones that arrive without a scraper name.
   */
  protected int scrapersFinished;
  protected DetachableResultReceiver statusReceiver;
  public String searchWhere;
  public Date checkInDate;
  public Date checkOutDate;
  public int paxNumber;
  public int roomNumber;
  public ArrayList chainFilter;
  public ArrayList typeFilter;
  public boolean searchStarted;
  public boolean resultsShown;
  public boolean searchReady;
  /**
   * Static, so it is shared by every instance. Maps each scraper name to true once it has
   * finished, and is seeded with false for each scraper when a new search begins.
   */
  protected static final Map scraperStatus = Collections.synchronizedMap(new HashMap());
  /**
   * Restored as true only when a tablet was saved during a configuration change; onStart then
   * skips starting a new analytics session once and resets the flag.
   */
  protected boolean changingConfiguration;
  protected boolean dontMove;
  protected Dialog dialog;
  /**
   * The tablet size is 14 * 1024 * 1024 and the phone size is 9 * 1024 * 1024; the map view also
   * uses this cache for tiles.
   */
  public final BitmapCache imageCache;
  protected Looper dataLooper;
  protected Looper imageLooper;
  protected Handler dataHandler;
  protected Handler imageHandler;
  public final SimpleDateFormat dateFormat;
  protected HotelMarkerOverlay hotelMarkerOverlay;
  protected HotelOverlay hotelOverlay;
  public DispatchingMapView mapView;
  public MyLocationOverlay myLocationOverlay;
  public BaseHotelMapActivity() {
    super();
    // Month/day only, for example 7 March becomes "3/7", with US formatting whatever the device
    // locale.
    this.dateFormat = new SimpleDateFormat("M/d", Locale.US);
    this.imageCache = new BitmapCache((ScreenUtils.isTablet() ? 14680064 : 9437184));
  }
  
  /**
   * Called when the activity is first created. 
   *
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    FlightsSetup.initialize();
  }
  
  /**
   * Called when the activity is restarted, even before it becomes visible.
   *
   * @see android.app.Activity#onStart()
   */
  @Override
  protected void onStart() {
    super.onStart();
    
    // This pairs with onStop, which also skips endSession on a tablet that is changing
    // configuration, so one session spans the rotation.
    if (!changingConfiguration) {
      try {
        Analytics.getInstance(getApplicationContext()).startSession();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      changingConfiguration = false;
    }
  }
  
  /**
   * Called when activity start-up is complete (after {@link #onStart onStart()} and {@link #onRestoreInstanceState
   * onRestoreInstanceState()} have been called).
   *
   * @see android.app.Activity#onPostCreate(android.os.Bundle)
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Runs after initMap has restored or defaulted the dates, so subclasses get onDatesChanged
    // with both dates filled in.
    setSearchDates(checkInDate, checkOutDate);
  }
  
  /**
   * Called when the activity is resumed.
   *
   * @see android.app.Activity#onResume()
   */
  @Override
  protected void onResume() {
    super.onResume();
    
    myLocationOverlay.enableMyLocation();
    // The listener is cleared in onPause, so service callbacks only reach onReceiveResult between
    // resume and pause.
    statusReceiver.setListener(this);
    
    // If there's a search running, make sure it's still running...
    if (HotelResultsHolder.current != null // We have results
        && searchStarted // They are for a search
        && scraperStatus != null) {
      
      // Collects each scraper still marked false in scraperStatus, so the service is asked to
      // reconnect only those; if every scraper has finished, no intent is sent.
      ArrayList scrapersStillRunning = new ArrayList();
      final Set scraperKeys = scraperStatus.keySet();
      for (Object scraper : scraperKeys) {
        String scr = scraper.toString();
        if (!(Boolean) scraperStatus.get(scr)) {
          scrapersStillRunning.add(scr);
        }
      }
      if (scrapersStillRunning.size() > 0) {
        Intent intent = new Intent("com.seltedex.android.intent.action.HOTELS_SEARCH_RECONNECT");
        intent.putExtra("com.seltedex.android.extra.SEARCH_IDEN", HotelResultsHolder.current.searchIden);
        intent.putExtra("com.seltedex.android.extra.STATUS_RECEIVER", statusReceiver);
        intent.putExtra("com.seltedex.android.extra.SCRAPER_LIST", scrapersStillRunning);
        this.startService(intent);
      }
    }
  }
  
  /**
   * Called when the activity is paused.
   *
   * @see android.app.Activity#onPause()
   */
  @Override
  protected void onPause() {
    super.onPause();
    
    myLocationOverlay.disableMyLocation();
    statusReceiver.setListener(null);
  }
  
  /**
   * Called when saving activity state.
   *
   * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
   */
  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Saved as true only on tablets, so after a phone rotation onStart still starts a new session.
    bundle.putBoolean("com.seltedex.android.state.CHANGING_CONFIGURATION", ScreenUtils.isTablet() && isChangingConfigurations());
    bundle.putBoolean("com.seltedex.android.state.DONT_MOVE", dontMove);
    bundle.putParcelable("com.seltedex.android.extra.STATUS_RECEIVER", statusReceiver);
    bundle.putInt("com.seltedex.android.state.SCRAPER_COUNT", scraperCount);
    bundle.putInt("com.seltedex.android.state.SCRAPERS_FINISHED", scrapersFinished);
    if (checkInDate != null) {
      // Dates are stored as millisecond strings. A check-out date is saved only when a check-in
      // date exists, and initMap restores them under the same rule.
      bundle.putString("com.seltedex.android.state.CHECK_IN_TIME", Long.toString(checkInDate.getTime()));
      
      if (checkOutDate != null) {
        bundle.putString("com.seltedex.android.state.CHECK_OUT_TIME", Long.toString(checkOutDate.getTime()));
      }
    }
    
    bundle.putString("com.seltedex.android.state.SEARCH_WHERE", searchWhere);

    bundle.putInt("com.seltedex.android.state.PAX_NUMBER", paxNumber);
    bundle.putInt("com.seltedex.android.state.ROOM_NUMBER", roomNumber);
    // These are written with putStringArrayList, so both filter lists are expected to hold
    // strings.
    bundle.putStringArrayList("com.seltedex.android.state.CHAIN_FILTER", chainFilter);
    bundle.putStringArrayList("com.seltedex.android.state.TYPE_FILTER", typeFilter);
  }

  /**
   * Called when the activity is stopped.
   *
   * @see android.app.Activity#onStop()
   */
  @Override
  protected void onStop() {
    super.onStop();

    if (!ScreenUtils.isTablet()
        || (ScreenUtils.isTablet() && !isChangingConfigurations())) {
      try {
        Analytics.getInstance(getApplicationContext()).endSession(getApplicationContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Called before the activity is destroyed.
   *
   * @see android.app.Activity#onDestroy()
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    
    // Stops both worker threads created in initMap; tasks still queued on them will not run.
    dataLooper.quit();
    imageLooper.quit();
    hotelOverlay.destroy();
    hotelMarkerOverlay.release();
    // Fired on every destroy, including a configuration change.
    startService(new Intent("com.seltedex.android.intent.action.HOTELS_CLEANUP"));
  }
  
  /**
   * Wires the map and restores or defaults the search state. This must happen before the overlays
   * are built, because they take the status receiver and the filters. On a fresh start the search
   * is "my location", check-in is today, check-out is unset, with 2 guests and 1 room.
   */
  protected final void initMap(Bundle savedState) {
    // Initialize the map view
    mapView = (DispatchingMapView) findViewById(R.id.mapview);
    mapView.setBuiltInZoomControls(false);
    mapView.setTileCache(imageCache);
    mapView.getController().setZoom(13);
    mapView.setReadyCallback(new MapReadyCallback(this));
    
    if (savedState != null) {
      changingConfiguration = savedState.getBoolean("com.seltedex.android.state.CHANGING_CONFIGURATION", false);
      dontMove = savedState.getBoolean("com.seltedex.android.state.DONT_MOVE");
      
      try {
        // A failed read is swallowed; the receiver is then recreated below.
        statusReceiver = savedState.getParcelable("com.seltedex.android.extra.STATUS_RECEIVER");
      } catch (Exception e) {
      }

      scraperCount = savedState.getInt("com.seltedex.android.state.SCRAPER_COUNT");
      scrapersFinished = savedState.getInt("com.seltedex.android.state.SCRAPERS_FINISHED");
      
      String checkInStr = savedState.getString("com.seltedex.android.state.CHECK_IN_TIME");
      String checkOutStr = savedState.getString("com.seltedex.android.state.CHECK_OUT_TIME");
      if (checkInStr != null) {
        checkInDate = new Date(Long.parseLong(checkInStr));
        
        if (checkOutStr != null) {
          checkOutDate = new Date(Long.parseLong(checkOutStr));
        }
      }
      
      searchWhere = savedState.getString("com.seltedex.android.state.SEARCH_WHERE");

      paxNumber = savedState.getInt("com.seltedex.android.state.PAX_NUMBER");
      roomNumber = savedState.getInt("com.seltedex.android.state.ROOM_NUMBER");
      chainFilter = savedState.getStringArrayList("com.seltedex.android.state.CHAIN_FILTER");
      typeFilter = savedState.getStringArrayList("com.seltedex.android.state.TYPE_FILTER");
      
      // A saved scraper count above zero means a search was running, so it is marked started and
      // InitRunnable is queued until after the map view's layout pass.
      if (scraperCount > 0) {
        searchStarted = true;
        mapView.post(new InitRunnable(this));
      }
    } else {
      searchWhere = getString(R.string.my_location);
      checkInDate = new Date();
      checkOutDate = null;
      paxNumber = 2;
      roomNumber = 1;
    }
    
    if (statusReceiver == null) {
      statusReceiver = new DetachableResultReceiver();
    }
    
    // Set true on every path, so searchAt's SearchTask branch runs only if something else clears
    // this flag.
    searchReady = true;
    if (typeFilter == null) {
      typeFilter = new ArrayList();
    }

    // Daemon looper threads: dataHandler runs scraper-result parsing and imageHandler runs image
    // tasks, both off the UI thread.
    final HandlerThread dataThread = new HandlerThread("DataWorker");
    dataThread.setDaemon(true);
    dataThread.start();
    dataLooper = dataThread.getLooper();
    dataHandler = new Handler(dataLooper);

    final HandlerThread imageThread = new HandlerThread("ImageWorker");
    imageThread.setDaemon(true);
    imageThread.start();
    imageLooper = imageThread.getLooper();
    imageHandler = new Handler(imageLooper);
    
    final Drawable pipNormal =  getResources().getDrawable(R.drawable.mappip_green);
    final Drawable pipFlagged =  getResources().getDrawable(R.drawable.mappip_blue);
    final Drawable pipStarred =  getResources().getDrawable(R.drawable.mappip_red);
    final Drawable pipFiltered =  getResources().getDrawable(R.drawable.mappip_gray);
    final Drawable pipEvent =  getResources().getDrawable(R.drawable.event_pip_);
    // The overlay gets the status receiver, so callbacks it triggers come back through
    // onReceiveResult.
    hotelMarkerOverlay = new HotelMarkerOverlay(this, mapView, statusReceiver, imageCache, pipNormal, pipFlagged, pipStarred, pipFiltered, pipEvent);
    hotelMarkerOverlay.setTypeFilter(typeFilter);
    hotelMarkerOverlay.setChainFilter(chainFilter);
    hotelOverlay = new HotelOverlay(mapView, statusReceiver, imageHandler, imageCache);
    myLocationOverlay = new LocationOverlay(this, mapView);
    // Whatever FirstFixRunnable does runs once, when the first location fix arrives.
    myLocationOverlay.runOnFirstFix(new FirstFixRunnable(this));

    mapView.getOverlays().add(hotelOverlay);
    mapView.getOverlays().add(hotelMarkerOverlay);
    mapView.getOverlays().add(myLocationOverlay);
    hotelMarkerOverlay.setChainFilter(chainFilter);
    hotelMarkerOverlay.setTypeFilter(typeFilter);
  }
  
  protected boolean isRouteDisplayed() {
    return false;
  }
  
  @Override
  protected Dialog onCreateDialog(int id, Bundle extras) {
    Dialog dialog = null;
    
    // Unknown ids fall through and return null, so only the calendar and info dialogs can be
    // created here.
    switch (id) {
    /* no default */
    case 321123231:
      dialog = new CalendarDialog(this);
      break;
    case -8454333:
      dialog = new InfoDialog(this);
      break;
    }
    
    return dialog;
  }
  
  @Override
  protected void onPrepareDialog(int id, Dialog dialog, final Bundle args) {
    final DispatchingMapView dispatchingMapView = mapView;
    
    switch (id) {
    /* no default */
    case -8454333:
      final InfoDialog infoDialog = (InfoDialog) dialog;
      infoDialog.populate();
      infoDialog.setOnDismissListener(new DismissListener(this));
      break;
    case 321123231:
      final CalendarDialog calendarDialog = (CalendarDialog) dialog;
      // A missing flag counts as true, meaning calendar data is available by default.
      boolean hasCalendarData = args.getBoolean("com.seltedex.android.dialog.extra.WITH_CALENDAR_DATA", true);
      calendarDialog.setCalendarListener(new CalendarListener(this, this, hasCalendarData, dispatchingMapView));
      calendarDialog.setOnCancelListener(new CancelListener(this, this));
      calendarDialog.setAddressList(args.getParcelableArrayList("com.seltedex.android.dialog.extra.ADDRESS_LIST"));
      break;
    }
  }
  
  /**
   * Handles the status updates delivered through the status receiver handed to the hotel services.
   *
   * @see com.seltedex.android.util.DetachableResultReceiver.ResultListener#onReceiveResult(int, android.os.Bundle)
   */
  @Override
  public void onReceiveResult(int resultCode, Bundle resultData) {
    // Result codes are dispatched below; any code not listed is only logged.
    Log.d("BaseHotelMapActivity", Thread.currentThread().getName() + " resultCode: " + resultCode);

    switch (resultCode) {
    /* no default */
    case 3856:
      onScraperFinished(resultData.getString("com.seltedex.android.extra.SCRAPER_NAME"));
      break;
    case 3835:
      if (HotelResultsHolder.current != null) {
        final ContentResolver contentResolver = getContentResolver();
        final Uri scraper = Uri.parse(resultData.getString("com.seltedex.android.extra.SCRAPER"));
        final String scraperName = resultData.getString("com.seltedex.android.extra.SCRAPER_NAME");
        final String searchIden = resultData.getString("com.seltedex.android.extra.SEARCH_IDEN");
        // The first scraper result adopts its search id when none is set. After that, results from
        // any other search are dropped, so a stale search cannot add hotels to the current one.
        if (HotelResultsHolder.current.searchIden == null) {
          HotelResultsHolder.current.searchIden = searchIden;
        }
        if (searchIden.equals(HotelResultsHolder.current.searchIden)) {
          final DispatchingMapView dispatchingMapView = mapView;
          // Reading the scraper's data through the content resolver happens on the data thread,
          // not the UI thread.
          dataHandler.post(new ScraperResultTask(this, contentResolver, scraper, dispatchingMapView, scraperName));
        }
      }
      break;
      
    case 6544456:
      final String error = resultData.getString("com.seltedex.android.extra.ERROR_MSG");
      // Kept in the dialog field so onDestroy can dismiss it if the activity is closed while it is
      // showing.
      dialog = new AlertDialog.Builder(this).setCancelable(true)
                                            .setTitle(R.string.weve_had_a_problem)
                                            .setMessage(error)
                                            .setNeutralButton(R.string.ok, new OkListener(this))
                                            .setOnCancelListener(new CancelDialogListener(this)).create();
      dialog.show();
      // An error ends the search for the UI, even though no scraper finish was counted.
      onSearchComplete();
      break;
      
    case 577:
      final String startingSearchIden = resultData.getString("com.seltedex.android.extra.SEARCH_IDEN");
      final ArrayList scraperList = resultData.getStringArrayList("com.seltedex.android.extra.SCRAPER_LIST");
      // Progress restarts from 0 out of the size of the reported scraper list, for example 0/4
      // with four scrapers.
      scraperCount = scraperList.size();
      scrapersFinished = 0;
      searchStarted = true;
      
      // Result maps are replaced only for a search id not seen yet, or when no map exists yet. A
      // repeated start notice for the same search keeps the hotels gathered so far and the
      // finished flags.
      if (HotelResultsHolder.current.hotels == null || !HotelResultsHolder.current.searchIden.equals(startingSearchIden)) {
        HotelResultsHolder.current.hotels = Collections.synchronizedMap(new HashMap());
        HotelResultsHolder.current.hotelIndex = Collections.synchronizedMap(new HashMap());
        HotelResultsHolder.current.hotelIds = Collections.synchronizedSet(new HashSet());
        HotelResultsHolder.current.searchIden = startingSearchIden;
        scraperStatus.clear();
        for (int i = 0; i < scraperList.size(); i++) {
          scraperStatus.put((String) scraperList.get(i), false);
        }
      }
      
      updateScraperProgress(scrapersFinished, scraperCount);
      break;
      
    case 3487322:
      final String imageUri = resultData.getString("com.seltedex.android.extra.URL");
      imageHandler.post(new ImageDownloadTask(this, imageUri));
      break;
    case 987654111:
      final String errorUri = resultData.getString("com.seltedex.android.extra.URL");
      imageHandler.post(new ErrorTask(this, errorUri));
      break;
      
    }
  }
  
  /**
   * Implemented by subclasses to handle specific UI changes when search dates are set.
   *
   * @param checkIn The check-in date.
   * @param checkOut The check-out date.
   */
  protected abstract void onDatesChanged(Date checkIn, Date checkOut);

  /**
   * Implemented by subclasses to handle specific UI changes when the scraper progress changes.
   *
   * @param count The number of scrapers that have finished.
   * @param total The scraper count.
   */
  protected abstract void updateScraperProgress(int count, int total);

  /**
   * Called once all scrapers have finished or when the search fails with an error. Subclasses which have no use for
   * this method should just provide a stub implementation.
   */
  protected abstract void onSearchComplete();

  /**
   * Fills missing dates and tells the subclass. A null check-in becomes now; a null check-out
   * becomes check-in plus 86,400,000 ms, that is 24 * 60 * 60 * 1000, or one day later.
   */
  public final void setSearchDates(Date checkIn, Date checkOut) {
    checkInDate = checkIn;
    checkOutDate = checkOut;
    
    if (checkInDate == null) {
      checkInDate = new Date();
    }

    if (checkOutDate == null) {
      checkOutDate = new Date(checkInDate.getTime() + 24 * 60 * 60 * 1000);
    }
    
    onDatesChanged(checkInDate, checkOutDate);
  }
  
  public final void updateHotelMarkers() {
    if (HotelResultsHolder.current != null && HotelResultsHolder.current.hotels != null) {
      // Iterating a Collections.synchronizedMap view has to hold the map's lock, so scraper tasks
      // cannot add hotels while the pins are rebuilt.
      synchronized (HotelResultsHolder.current.hotels) {
        hotelMarkerOverlay.clear();
        List<HotelPin> pins = new ArrayList<HotelPin>(32);
        HotelPin pin;
        for (Hotel hotel : (Collection<Hotel>) HotelResultsHolder.current.hotels.values()) {
          pin = new HotelPin(hotel, hotel.getLocation(), "", "");
          pins.add(pin);
        }
        // Filters are set again before setPins, so the fresh pins are drawn with the current chain
        // and type choices.
        hotelMarkerOverlay.setChainFilter(chainFilter);
        hotelMarkerOverlay.setTypeFilter(typeFilter);
        hotelMarkerOverlay.setPins(pins);
      }
    }
  }
  
  protected void onScraperFinished(String scraperName) {
    if (scraperName != null && scraperStatus != null) {
      scraperStatus.put(scraperName, true);
    }
    // Counted even when no scraper name comes with the callback, so progress still moves forward.
    scrapersFinished++;
    updateScraperProgress(scrapersFinished, scraperCount);
    // Completion fires when the count reaches the total. For example, with 3 scrapers the third
    // finish gives 3 >= 3. It is skipped when no scrapers were registered or results are already
    // shown.
    if (scraperCount > 0 && scrapersFinished >= scraperCount && !resultsShown) {
      onSearchComplete();
    }
  }
  
  /**
   * Returns false when a date is missing or there is no location fix yet for a "my location"
   * search; otherwise it returns true once a search path is chosen.
   */
  public final boolean searchAt(boolean computeRoute, GeoPoint location) {
    boolean valid = true;
    
    if (checkInDate == null) {
      Toast.makeText(this, "Please enter your check in date", Toast.LENGTH_LONG).show();
      valid = false;
    } else if (checkOutDate == null) {
      Toast.makeText(this, "Please enter your check out date", Toast.LENGTH_LONG).show();
      valid = false;
    } else {
      // Compares against the same string resource that initMap uses as the default, so the default
      // search uses the device's current location.
      if (searchWhere.equals(getString(R.string.my_location))) {
        GeoPoint myLocation = myLocationOverlay.getMyLocation();
        if (myLocation == null) {
          Toast.makeText(this, "Location not yet available", Toast.LENGTH_LONG).show();
          return false;
        } else {
          new NearbySearchTask(this, this, myLocation, computeRoute, this).execute();
        }
      } else if (!searchReady) {
        new SearchTask(this, this, computeRoute).execute();
      } else {
        if (location != null) {
          // The map view is tagged before animating, as centerOnMyLocation also does.
          mapView.setTag(true);
          mapView.getController().animateTo(location, new AnimateToPointCallback(this));
        }
        
        startSearch(searchWhere, location, computeRoute);
      }

      // Set on every path that gets this far, so later map movement does not override the chosen
      // area; it is also saved in the instance state.
      dontMove = true;
    }
    
    return valid;
  }
  
  protected final void startSearch(String where, GeoPoint center, boolean computeRoute) {
    hotelMarkerOverlay.clear();
    
    // Replaces the shared results before the service starts, so each earlier hotel set is dropped
    // and the search id is learned from the first callbacks.
    HotelResultsHolder.current = new HotelResults();

    final String checkIn = dateFormat.format(checkInDate);
    final String checkOut = dateFormat.format(checkOutDate);
    
    final Intent serviceIntent = new Intent("com.seltedex.android.intent.action.HOTELS_SEARCH");
    serviceIntent.putExtra("where", where);
    serviceIntent.putExtra("in", checkIn);
    serviceIntent.putExtra("out", checkOut);
    // The service gets the guest and room counts as strings, while the analytics event below logs
    // them as numbers.
    serviceIntent.putExtra("pax", Integer.toString(paxNumber));
    serviceIntent.putExtra("rooms", Integer.toString(roomNumber));
    serviceIntent.putExtra("com.seltedex.android.extra.STATUS_RECEIVER", statusReceiver);
    
    HotelResultsHolder.current.roomCount = roomNumber;
    HotelResultsHolder.current.paxCount = paxNumber;
    HotelResultsHolder.current.checkIn = checkIn;
    HotelResultsHolder.current.checkOut = checkOut;
    HotelResultsHolder.current.where = where;

    startService(serviceIntent);
    
    if (computeRoute) {
      // The route and date-range task runs only on Honeycomb or later, and there on the
      // thread-pool executor so it does not wait behind other AsyncTasks.
      if (DeviceUtil.isHoneycombOrLater()) {
        final DateRangeCallback callback = new DateRangeCallback(this);
        final DateRangeTask task = new DateRangeTask(this, center, callback, true);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, checkInDate, checkOutDate);
      }
    }
    
    // Any failure while building or logging the analytics event is caught, so it never blocks the
    // search.
    try {
      JSONObject params = new JSONObject();
      params.put("where", where);
      params.put("in", checkIn);
      params.put("out", checkOut);
      params.put("pax", paxNumber);
      params.put("rooms", roomNumber);
      
      Analytics.getInstance(getApplicationContext()).logEvent(this, "hotelsearch", params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  protected final void setScrapeListener(ScrapeListener scrapeListener) {
    // Does nothing when no search results exist yet; otherwise the marker overlay is refreshed to
    // pick up the new listener.
    if (HotelResultsHolder.current != null) {
      HotelResultsHolder.current.scrapeListener = scrapeListener;
      hotelMarkerOverlay.refresh();
    }
  }
  
  protected final void centerOnMyLocation() {
    GeoPoint location = myLocationOverlay.getMyLocation();
    
    if (location != null) {
      mapView.setTag(true);
      mapView.getController().animateTo(location, new CenterOnLocationCallback(this));
    } else {
      Toast.makeText(this, "Location not yet available", Toast.LENGTH_LONG).show();
    }
  }
  
  public static void downloadImage(Context context, DetachableResultReceiver callback, String imageUrl) {
    if (imageUrl.startsWith("http://")) {
      Intent intent = new Intent("com.seltedex.android.intent.action.DOWNLOAD_IMAGE");
      intent.putExtra("com.seltedex.android.extra.STATUS_RECEIVER", callback);
      intent.putExtra("com.seltedex.android.extra.URL", imageUrl);
      context.startService(intent);
    }
  }
}
