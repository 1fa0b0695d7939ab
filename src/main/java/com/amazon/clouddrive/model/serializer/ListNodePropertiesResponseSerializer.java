/*
 * Turns a ListNodePropertiesResponse into a JSON object holding its data and count, or into JSON
 * null for a null response. serialize opens and closes the object, and the nested field serializer
 * writes the two name/value pairs inside it. It passes data to PropertyMapSerializer and count to
 * the long writer.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodePropertiesResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link com.amazon.clouddrive.model.ListNodePropertiesResponse}
 *
 */
public class ListNodePropertiesResponseSerializer implements JsonSerializer<ListNodePropertiesResponse> {

    public static final JsonSerializer<ListNodePropertiesResponse> INSTANCE =
        new ListNodePropertiesResponseSerializer();

    private final ListNodePropertiesResponseFieldSerializer mFieldSerializer =
        new ListNodePropertiesResponseFieldSerializer();

    private ListNodePropertiesResponseSerializer() {
    }

    @Override
    public final void serialize(ListNodePropertiesResponse obj, JsonGenerator generator)
        throws IOException {
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }

    static class ListNodePropertiesResponseFieldSerializer
        implements JsonFieldSerializer<ListNodePropertiesResponse> {
        @Override
        public <U extends ListNodePropertiesResponse> void serializeFields(
            U obj, JsonGenerator generator)
            throws IOException {
            generator.writeFieldName("data");
            // data goes to the shared PropertyMapSerializer instance, so its nested structure
            // follows that serializer's rules.
            PropertyMapSerializer.INSTANCE.serialize(obj.getData(), generator);
            generator.writeFieldName("count");
            // count is written as a long number, after data.
            SimpleSerializers.serializePrimitiveLong((obj.getCount()), generator);
        }
    }
}
