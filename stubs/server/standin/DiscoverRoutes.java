/* Stand-in server (see StandInServer): the discover area's paths. */
package standin;

final class DiscoverRoutes {
    DiscoverRoutes(StandInServer s) {
    }
}
