/*
 * Declares an empty MessageLiteOrBuilder subtype with no added members.
 */
package analytics.containertag;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

public interface RuleMarker extends MessageLiteOrBuilder {

}
