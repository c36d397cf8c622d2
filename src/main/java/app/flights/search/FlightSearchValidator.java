/*
 * Checks that each segment of a flight search has an origin, destination and date, throwing
 * ValidationFailedException at the first gap. validateSearch picks the segments by trip type:
 * one-way checks only the first segment, round-trip checks the full segment list, and multi-city
 * first drops trailing blank segments. Every path ends in validateSegments, which names the
 * failing field together with its segment index.
 */
package app.flights.search;

import com.google.common.collect.Lists;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.util.ValidationFailedException;

import app.data.storage.FlightSearchPair;

import com.google.common.base.Strings;

import java.util.List;

/**
 * Validates the segments of one-way, round-trip and multi-city flight searches.
 */
public final class FlightSearchValidator {

    /**
     * Validates a flight search model.
     *
     * @param flightSearchModel flight search model to be validated.
     *
     * @throws ValidationFailedException Exception to be thrown when the data is not valid
     */
    public static final void validateSearch(FlightSearchPair flightSearchModel)
      throws ValidationFailedException {
        // The trip-type checks run in this order and only the first true one applies; if none is
        // true, nothing is validated and no exception is thrown.
        if (flightSearchModel.isOneWay()) {
            validateFirstSegment(flightSearchModel.getNonMultiCitySearch());
        } else if (flightSearchModel.isRoundTrip()) {
            validateMultiCity(flightSearchModel.getNonMultiCitySearch());
        } else if (flightSearchModel.isMulticity()) {
            trimSegments(flightSearchModel.getMultiCitySearch());
        }
    }

    public static final void validateFirstSegment(FlightSearch nonMultiCitySearch)
      throws ValidationFailedException {
        // The single first segment is wrapped in a one-element list so the shared list check can
        // be reused.
        List<SegmentDetail> nonMuliCitySegments = Lists.newArrayList(nonMultiCitySearch.getFirstSegment());
        validateSegments(nonMuliCitySegments);
    }

    public static final void validateMultiCity(FlightSearch nonMultiCitySearch)
      throws ValidationFailedException {
        List<SegmentDetail> segmentDetailList = nonMultiCitySearch.getSegments();
        validateSegments(segmentDetailList);
    }

    /**
     * Drops trailing blank segments (keeping the first one) before validating the rest.
     */
    public static final void trimSegments(FlightSearch multiCitySearch)
      throws ValidationFailedException {
        SegmentDetail segment;
        List<SegmentDetail> segmentDetails = multiCitySearch.getSegments();
        int size = segmentDetails.size();
        // Trimming happens only with more than one segment and a non-blank first segment;
        // otherwise the list is validated unchanged.
        if (size > 1) {
            segment = segmentDetails.get(0);
            if (!segment.isBlank()) {
                segment = segmentDetails.get(size - 1);
                if (segment.isBlank()) {
                    // Walks back from the last segment, removing blanks until a non-blank one is
                    // reached, and index 0 is never removed. Example: [A, B, blank, blank] becomes
                    // [A, B]; [A, blank, B, blank] becomes [A, blank, B], keeping the inner blank.
                    int i = size - 1;
                    while (i > 0) {
                        segment = segmentDetails.get(i);
                        if (!segment.isBlank()) {
                            break;
                        }
                        segmentDetails.remove(i);
                        i--;
                    }
                }
            }
        }
        validateSegments(segmentDetails);
    }

    /**
     * Per segment, fields are checked in the order origin, destination, date; the key is the field
     * name plus the zero-based index of the failing segment, paired with a message string
     * resource. Example: if the second segment lacks a destination, the key is "to1".
     */
    public static final void validateSegments(List<? extends SegmentDetail> segmentDetails)
      throws ValidationFailedException {
        int i = 0;
        for (SegmentDetail segment : segmentDetails) {
            String str;
            if (Strings.isNullOrEmpty(segment.getOrigin())) {
                str = "from" + i;
                throw new ValidationFailedException(str, R.string.toast_missing_departure);
            } else if (Strings.isNullOrEmpty(segment.getDestination())) {
                str = "to" + i;
                throw new ValidationFailedException(str, R.string.toast_missing_destination);
            } else if (segment.getDate() == null) {
                str = "date" + i;
                throw new ValidationFailedException(str, R.string.toast_missing_date);
            } else {
                i++;
            }
        }
    }
}
