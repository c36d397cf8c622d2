/*
 * Empty interface extending MessageLiteOrBuilder; it adds no members.
 */
package analytics.containertag;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

public interface PropertyMarker extends MessageLiteOrBuilder {

}
