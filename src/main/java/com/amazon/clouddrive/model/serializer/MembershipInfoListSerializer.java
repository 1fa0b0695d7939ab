/*
 * Writes a list of MembershipInfo as a JSON array, turning each element into an object through
 * MembershipInfoSerializer. A null list becomes JSON null and an empty list becomes [].
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.MembershipInfo;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link List} of {@link MembershipInfo}
 *
 */
public class MembershipInfoListSerializer implements JsonSerializer<List<MembershipInfo>> {

    public static final JsonSerializer<List<MembershipInfo>> INSTANCE =
        new MembershipInfoListSerializer();

    private MembershipInfoListSerializer() {
    }

    @Override
    public void serialize(List<MembershipInfo> list, JsonGenerator generator)
        throws IOException {
        if (list == null) {
            generator.writeNull();
        } else {
            generator.writeStartArray();
            for (MembershipInfo obj : list) {
                // A null element is written as JSON null inside the array, because the element
                // serializer checks for null.
                MembershipInfoSerializer.INSTANCE.serialize(obj, generator);
            }
            generator.writeEndArray();
        }
    }
}
