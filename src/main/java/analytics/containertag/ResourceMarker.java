/*
 * Empty extension of MessageLiteOrBuilder with no members, used only as a type.
 */
package analytics.containertag;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

public interface ResourceMarker extends MessageLiteOrBuilder {

}
