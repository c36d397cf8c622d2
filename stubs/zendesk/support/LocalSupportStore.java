// Stand-in for the Zendesk Support SDK v2 (zendesk.support, not served): the small local store behind the providers. It holds the help center's sections and
// articles, the ticket forms and the user's requests; it is read from, and a new request written
// to, the JSON file named by the system property "zendesk.support.store" (kept in memory only when
// that is not set). Results reach the callbacks on the main thread, as the SDK's do.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LocalSupportStore {
    static final String FILE_PROPERTY = "zendesk.support.store";
    private static final String TAG = "LocalSupportStore";
    private static LocalSupportStore instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final File file;
    private Data data;

    /** What the store file holds. */
    static final class Data {
        List<Section> sections = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<TicketForm> ticketForms = new ArrayList<>();
        List<Request> requests = new ArrayList<>();
    }

    private LocalSupportStore(File file) {
        this.file = file;
    }

    /** The store of the file the property names now; a new file (a test's own) gives a new store. */
    static synchronized LocalSupportStore get() {
        String path = System.getProperty(FILE_PROPERTY);
        if (instance == null || !String.valueOf(instance.file).equals(String.valueOf(path))) {
            instance = new LocalSupportStore(path == null ? null : new File(path));
        }
        return instance;
    }

    synchronized Data data() {
        if (data == null) {
            data = load();
        }
        return data;
    }

    synchronized Request addRequest(CreateRequest from) {
        Data current = data();
        long next = 1;
        for (Request request : current.requests) {
            try {
                next = Math.max(next, Long.parseLong(request.getId()) + 1);
            } catch (NumberFormatException ignored) {
                // ids written by hand may be any text
            }
        }
        Request created = Request.create(String.valueOf(next), from, System.currentTimeMillis());
        current.requests.add(created);
        save(current);
        return created;
    }

    <T> void deliver(final ZendeskCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    void fail(final ZendeskCallback<?> callback, final String reason) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ErrorResponseAdapter(reason, ""));
            }
        });
    }

    private Data load() {
        Data loaded = null;
        if (file != null && file.isFile()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                loaded = gson.fromJson(in, Data.class);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot read " + file, e);
            }
        }
        if (loaded == null) {
            loaded = new Data();
        }
        if (loaded.sections == null) loaded.sections = new ArrayList<>();
        if (loaded.articles == null) loaded.articles = new ArrayList<>();
        if (loaded.ticketForms == null) loaded.ticketForms = new ArrayList<>();
        if (loaded.requests == null) loaded.requests = new ArrayList<>();
        return loaded;
    }

    private void save(Data current) {
        if (file == null) {
            return;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(current, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        }
    }
}
