/* Stand-in server (see StandInServer): the hotel area's paths. */
package standin;

final class HotelRoutes {
    HotelRoutes(StandInServer s) {
    }
}
