/* Stand-in server (see StandInServer): the account area's paths. */
package standin;

final class AccountRoutes {
    AccountRoutes(StandInServer s) {
    }
}
