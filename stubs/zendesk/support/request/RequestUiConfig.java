// Stand-in for the Zendesk Support SDK v2's RequestUiConfig (zendesk.support.request, not served):
// which request the request screen shows.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zendesk.commonui.UiConfig;

public class RequestUiConfig implements UiConfig {
    final String requestId;

    RequestUiConfig(String requestId) {
        this.requestId = requestId;
    }

    public static class Builder {
        private String requestId;

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        private Intent intent(Context context) {
            Intent intent = new Intent(context, RequestActivity.class);
            intent.putExtra(RequestActivity.EXTRA_CONFIG, new RequestUiConfig(requestId));
            return intent;
        }

        public void show(Context context) {
            Intent intent = intent(context);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
