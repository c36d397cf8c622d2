/* Stand-in server (see StandInServer): the help area's paths. The NPS survey's opening and answer
 * are kept on the user (settings "nps"); help center and tickets are Zendesk's (stubs/zendesk). */
package standin;

import org.json.JSONObject;

final class HelpRoutes {
    HelpRoutes(StandInServer s) {
        s.on("POST", "/user/nps/open", ex -> {
            StandInServer.User user = s.userOf(ex);
            if (user == null) {
                return StandInServer.Reply.status(400, "user_id required");
            }
            JSONObject nps = user.settings.computeIfAbsent("nps", k -> new JSONObject());
            nps.put("opened", nps.optInt("opened") + 1);
            return StandInServer.Reply.json(new JSONObject().put("success", true));
        });
        s.on("POST", "/user/nps/submit", ex -> {
            StandInServer.User user = s.userOf(ex);
            int value;
            try {
                value = Integer.parseInt(String.valueOf(ex.param("value")));
            } catch (NumberFormatException e) {
                value = -1;
            }
            if (user == null || value < 0 || value > 10) {
                return StandInServer.Reply.status(400, "user_id and a value of 0 to 10 required");
            }
            JSONObject nps = user.settings.computeIfAbsent("nps", k -> new JSONObject());
            nps.put("value", value).put("search_kind", ex.param("search_kind")).put("why", ex.param("why"));
            return StandInServer.Reply.json(new JSONObject().put("success", true));
        });
    }
}
