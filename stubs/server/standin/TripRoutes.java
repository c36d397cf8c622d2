/* Stand-in server (see StandInServer): the trip area's paths. */
package standin;

final class TripRoutes {
    TripRoutes(StandInServer s) {
    }
}
