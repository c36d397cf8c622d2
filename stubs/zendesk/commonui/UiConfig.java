// Stand-in for the Zendesk SDK commonui module (zendesk.commonui, not served): the configuration of one SDK screen, passed in its intent.
package zendesk.commonui;

import java.io.Serializable;

public interface UiConfig extends Serializable {
}
