/*
 * Turns a ListNodesInTrashResponse into a JSON object with a single data field holding its node
 * list, or into JSON null for a null response. The output has the same shape as the
 * ListNodesResponse output, because both use the same field name and the same NodeListSerializer
 * for the list.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodesInTrashResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link com.amazon.clouddrive.model.ListNodesInTrashResponse}
 *
 */
public class ListTrashResponseSerializer implements JsonSerializer<ListNodesInTrashResponse> {

    public static final JsonSerializer<ListNodesInTrashResponse> INSTANCE =
        new ListTrashResponseSerializer();

    private final ListTrashResponseFieldSerializer mFieldSerializer =
        new ListTrashResponseFieldSerializer();

    private ListTrashResponseSerializer() {
    }

    @Override
    public final void serialize(ListNodesInTrashResponse obj, JsonGenerator generator)
        throws IOException {
        // A null response yields a JSON null token, so callers need no null check before calling.
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }

    /**
     * Serializer for the fields of a {@link ListNodesInTrashResponse}.
     */
    public static class ListTrashResponseFieldSerializer implements JsonFieldSerializer<ListNodesInTrashResponse> {

        @Override
        public <U extends ListNodesInTrashResponse> void serializeFields(U obj,
            JsonGenerator generator) throws IOException {
            generator.writeFieldName("data");
            // The list itself is written by the shared NodeListSerializer instance.
            NodeListSerializer.INSTANCE.serialize(obj.getData(), generator);
        }
    }

}
