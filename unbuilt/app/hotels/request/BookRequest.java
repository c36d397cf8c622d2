package app.hotels.request;

import com.android.volley.Request;
import com.seltedex.android.hotels.service.BookService;

import f.a.b.c.q_2;

/**
 * Booking request that overrides only its scheduling priority; the method, body and listeners pass
 * straight to the superclass.
 */
public class BookRequest extends q_2 {

    public final BookService service;

    public BookRequest(BookService service, int method, String url, String jsonRequest,
                       f.a.b.l_2.b_2 listener,
                       f.a.b.l_2.a_2 errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.service = service;
    }

    @Override
    public Request.Priority t() {
        return Request.Priority.IMMEDIATE;
    }

}
