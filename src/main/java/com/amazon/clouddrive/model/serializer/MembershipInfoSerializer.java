/*
 * Turns a MembershipInfo into a JSON object with memberId, status, version and groupId, or into
 * JSON null when it is null. serialize writes the braces, and the nested field serializer writes
 * the four name/value pairs between them in that fixed order. MembershipInfoListSerializer calls
 * this INSTANCE for each list element.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.MembershipInfo;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link com.amazon.clouddrive.model.MembershipInfo}
 *
 */
public class MembershipInfoSerializer implements JsonSerializer<MembershipInfo> {

    public static final JsonSerializer<MembershipInfo> INSTANCE = new MembershipInfoSerializer();

    private final MembershipInfoFieldSerializer mFieldSerializer = new MembershipInfoFieldSerializer();

    private MembershipInfoSerializer() {
    }

    @Override
    public final void serialize(MembershipInfo obj, JsonGenerator generator)
        throws IOException {
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }

    /**
     * Package-private, so other serializers in this package can write these four fields into an
     * object they have already opened.
     */
    static class MembershipInfoFieldSerializer implements JsonFieldSerializer<MembershipInfo> {

        @Override
        public <U extends MembershipInfo> void serializeFields(U obj, JsonGenerator generator)
            throws IOException {
            generator.writeFieldName("memberId");
            SimpleSerializers.serializeString(obj.getMemberId(), generator);
            generator.writeFieldName("status");
            SimpleSerializers.serializeString(obj.getStatus(), generator);
            generator.writeFieldName("version");
            // version is written as a plain int number, unlike the three string fields.
            SimpleSerializers.serializePrimitiveInt(obj.getVersion(), generator);
            generator.writeFieldName("groupId");
            SimpleSerializers.serializeString(obj.getGroupId(), generator);
        }
    }

}
