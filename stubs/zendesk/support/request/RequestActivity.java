// Stand-in for the Zendesk Support SDK v2's RequestActivity (zendesk.support.request, not served):
// shows one request from the local store: its subject, description and newest comment.
package zendesk.support.request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

import zendesk.support.Comment;
import zendesk.support.Request;
import zendesk.support.Support;

/**
 * Unlike the SDK's screen, which shows the whole conversation and lets the user reply, this stub
 * shows only the subject, description and newest comment as read-only text.
 */
public class RequestActivity extends Activity {
    static final String EXTRA_CONFIG = "ZENDESK_UI_CONFIG";

    private TextView text;

    public static RequestUiConfig.Builder builder() {
        return new RequestUiConfig.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);

        Object config = getIntent().getSerializableExtra(EXTRA_CONFIG);
        final String requestId = config instanceof RequestUiConfig ? ((RequestUiConfig) config).requestId : null;
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                for (Request request : requests) {
                    if (request.getId() != null && request.getId().equals(requestId)) {
                        show(request);
                        return;
                    }
                }
                text.setText("Request " + requestId + " not found");
            }

            @Override
            public void onError(ErrorResponse error) {
                text.setText(error.getReason());
            }
        });
    }

    private void show(Request request) {
        setTitle(request.getSubject());
        StringBuilder shown = new StringBuilder();
        if (request.getSubject() != null) {
            shown.append(request.getSubject()).append("\n\n");
        }
        if (request.getDescription() != null) {
            shown.append(request.getDescription()).append("\n\n");
        }
        Comment last = request.getLastComment();
        if (last != null && last.getBody() != null && !last.getBody().equals(request.getDescription())) {
            shown.append(last.getBody());
        }
        text.setText(shown.toString().trim());
    }
}
