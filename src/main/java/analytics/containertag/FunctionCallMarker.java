/*
 * Empty subtype of MessageLiteOrBuilder, declaring no members of its own.
 */
package analytics.containertag;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

public interface FunctionCallMarker extends MessageLiteOrBuilder {

}
