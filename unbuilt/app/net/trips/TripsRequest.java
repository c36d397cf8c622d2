package app.net.trips;

import com.android.volley.Request;
import com.seltedex.android.service.TripsJobService;

import f.a.b.c.q_2;
import f.a.b.l_2;

/**
 * Trips fetch at high priority; the HTTP method is passed through as the int argument.
 */
public class TripsRequest extends q_2 {
    public final TripsJobService service;

    @Override
    public Request.Priority t() {
        return Request.Priority.HIGH;
    }

    /**
     * The service reference is kept but not used in this class.
     */
    public TripsRequest(TripsJobService tripsJobService, int i, String str, String str2, l_2.b_2 parsedResultCallback, l_2.a_2 errorListener) {
        super(i, str, str2, parsedResultCallback, errorListener);
        this.service = tripsJobService;
    }
}
