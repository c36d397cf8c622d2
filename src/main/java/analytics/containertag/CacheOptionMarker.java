/*
 * Empty extension of MessageLiteOrBuilder that declares no members and serves only as a type.
 */
package analytics.containertag;

import com.google.tagmanager.protobuf.MessageLiteOrBuilder;

public interface CacheOptionMarker extends MessageLiteOrBuilder {

}
