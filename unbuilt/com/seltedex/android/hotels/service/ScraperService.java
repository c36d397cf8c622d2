/*
 * Runs hotel searches in the background: onStartCommand hands each intent and its start id to a
 * ScraperHandler as a message, and handleIntent picks an action by name. It can cancel the current
 * HotelApiClient, reconnect to a search that is already under way, or start a new search. A new
 * search needs an active network; it creates the client, records the status receiver, resets
 * finishedResults and starts a SearchTask. The fields scraper, searching, finishedResults and
 * pendingCount carry state from one intent to the next.
 */
package com.seltedex.android.hotels.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;

import com.seltedex.android.util.ClientInfo;
import com.seltedex.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ScraperService extends Service {

    protected com.seltedex.android.hotels.api.HotelApiClient scraper;
    protected boolean finished;
    /**
     * Raw map from scraper name to a Boolean; a reconnect treats a name whose value is TRUE as
     * finished. It is null until the first search and replaced by an empty map at the start of
     * each search.
     */
    protected Map finishedResults;
    protected int pendingCount;
    protected int resultCount;
    protected ResultReceiver statusReceiver;
    protected long searchStartTime;
    private boolean searching;
    private boolean paused;
    protected ScraperHandler handler;
    public ScraperService() {
        super();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // onStartCommand queues every command to this handler, so it has to exist before the first
        // one arrives.
        handler = new ScraperHandler(this);
    }
    @Override
    public int onStartCommand(final Intent intent, final int flags,
            final int startId) {
        // The intent is not processed here; it goes to the handler with the start id in arg1 and
        // the intent in obj.
        final Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        // Not restarted if killed after returning from here
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    /**
     * A null intent does nothing. The status receiver comes from an extra and is null when that
     * extra is absent.
     */
    protected final void handleIntent(final Intent intent) {
        if (intent != null) {
            Log.d("ScraperService", "onHandleIntent(intent=" + intent.toString() + ")");
            final ResultReceiver receiver = 
        intent.getParcelableExtra("com.seltedex.android.extra.STATUS_RECEIVER");
            final ContentResolver resolver = getContentResolver();
            final ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (intent.getAction().equals
                    ("com.seltedex.android.intent.action.HOTELS_CANCEL")) {
                // Cancel stops and drops the current client, clears searching and then sends
                // message 15 to the handler.
                if (scraper != null) {
                    scraper.cancel();
                    scraper = null;
                }
                searching = false;
                if (!searching && !paused) {
                    handler.sendEmptyMessage(15);
                }
            } else if (intent.getAction().equals
                           ("com.seltedex.android.intent.action.HOTELS_SEARCH_RECONNECT")) {
                final ArrayList<String> scrapers =
                    intent.getStringArrayListExtra
                    ("com.seltedex.android.extra.SCRAPER_LIST");
                final int id = intent.getIntExtra("com.seltedex.android.extra.SEARCH_ID", 0);
                final String iden = intent.getStringExtra("com.seltedex.android.extra.SEARCH_IDEN");
                searchStartTime = 0;
                // When an earlier search in this service left results, each listed scraper marked
                // finished lowers pendingCount by one and gets its own ReconnectTask.
                if (finishedResults != null) {
                    for (int i = 0; i < scrapers.size(); i++){
                        final String scraperName = scrapers.get(i);
                        final Boolean b = (Boolean) finishedResults.
                        get(scraperName);
                        if (b != null && b) {
                            Log.i("ScraperService", scraperName + " had finished");
                            pendingCount--;
                            final ReconnectTask task = new ReconnectTask
                        (this, this, scraperName, handler, scraper, resolver,
                            scraperName, id);
                            // From Honeycomb on, the task goes to the thread pool executor so
                            // several reconnect tasks can run at the same time; older versions use
                            // plain execute().
                            if (DeviceUtil.isHoneycombOrLater()) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                         ((Void[]) null));
                            } else {
                                task.execute();
                            }
                        }
                    }
                } else if (!paused) {
                    // With no earlier results, a ResumeTask gets the scraper list, the receiver
                    // and the search identifier.
                    final ResumeTask task = new ResumeTask
                    (this, handler, scrapers, resolver, receiver, iden);
                    task.execute();
                }
            } else { // Start a new search
                // A search already running has its client cancelled and dropped before the new
                // client replaces it.
                if (searching) {
                    if (scraper != null) {
                        scraper.cancel();
                        scraper = null;
                    }
                }
                // Needs a network that is connected or connecting; without one, the receiver, if
                // present, gets result code 98 with an empty bundle and the handler gets message
                // 15.
                if (cm != null && cm.getActiveNetworkInfo() != null &&
                    cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    final ClientInfo clientInfo =
                        new ClientInfo(ClientInfo.build("SeltedexAndroid", this));
                    final com.seltedex.android.hotels.api.HotelApiClient sc =
                        new com.seltedex.android.hotels.api.HotelApiClient(clientInfo);
                    searching = true;
                    scraper = sc;
                    statusReceiver = receiver;
                    finishedResults = new HashMap();
                    // Wall-clock start of the search in milliseconds; a reconnect resets it to 0.
                    searchStartTime = System.currentTimeMillis();
                    // Search parameters are read as string extras, each null when missing, and
                    // passed to the SearchTask with the new client.
                    final String where = intent.getStringExtra("where");
                    final String in = intent.getStringExtra("in");
                    final String out = intent.getStringExtra("out");
                    final String pax = intent.getStringExtra("pax");
                    final String rooms = intent.getStringExtra("rooms");
                    final SearchTask task = new SearchTask
                    (this, this, where, in, out, pax, rooms, handler,
                        resolver, sc);
                    task.execute();
                } else {
                    // No network connection
                    if (receiver != null) {
                        receiver.send
                        (98, Bundle.EMPTY);
                    }
                    handler.sendEmptyMessage(15);
                }
            }
        }
    }
}
