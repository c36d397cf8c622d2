/* Stand-in server (see StandInServer): the core area's paths. */
package standin;

final class CoreRoutes {
    CoreRoutes(StandInServer s) {
    }
}
