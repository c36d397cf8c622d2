/*
 * Empty interface extending the extendable message-or-builder view of TypeSystem$Value; it
 * declares no members.
 */
package analytics.midtier.types;

import com.google.analytics.midtier.proto.containertag.TypeSystem$Value;
import com.google.tagmanager.protobuf.GeneratedMessageLite;

public interface TypeValueParserFactory extends GeneratedMessageLite.ExtendableMessageOrBuilder<TypeSystem$Value> {

}
