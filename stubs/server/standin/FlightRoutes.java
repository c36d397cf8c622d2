/* Stand-in server (see StandInServer): the flight area's paths. */
package standin;

final class FlightRoutes {
    FlightRoutes(StandInServer s) {
    }
}
