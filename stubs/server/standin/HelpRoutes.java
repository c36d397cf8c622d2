/* Stand-in server (see StandInServer): the help area's paths. */
package standin;

final class HelpRoutes {
    HelpRoutes(StandInServer s) {
    }
}
