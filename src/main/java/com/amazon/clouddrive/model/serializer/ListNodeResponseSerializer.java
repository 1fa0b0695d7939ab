/*
 * Turns a ListNodesResponse into a JSON object whose only field is data, the node list, or into
 * JSON null for a null response. serialize writes the object braces, and the nested field
 * serializer writes the data field by passing the list to NodeListSerializer.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodesResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link com.amazon.clouddrive.model.ListNodesResponse}
 *
 */
public class ListNodeResponseSerializer implements JsonSerializer<ListNodesResponse> {

    public static final JsonSerializer<ListNodesResponse> INSTANCE =
        new ListNodeResponseSerializer();

    private final ListNodeResponseFieldSerializer mFieldSerializer =
        new ListNodeResponseFieldSerializer();

    private ListNodeResponseSerializer() {
    }

    @Override
    public final void serialize(ListNodesResponse obj, JsonGenerator generator)
        throws IOException {
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            // The field serializer writes only name/value pairs, so it depends on the object being
            // started just before and closed right after.
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }

    /**
     * Serializer for the fields of a {@link ListNodesResponse}.
     */
    public static class ListNodeResponseFieldSerializer implements JsonFieldSerializer<ListNodesResponse> {

        @Override
        public <U extends ListNodesResponse> void serializeFields(U obj,
            JsonGenerator generator) throws IOException {
            generator.writeFieldName("data");
            NodeListSerializer.INSTANCE.serialize(obj.getData(), generator);
        }
    }

}
