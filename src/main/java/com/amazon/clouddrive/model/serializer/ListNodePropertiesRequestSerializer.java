/*
 * Turns a ListNodePropertiesRequest into a JSON object holding its owner and id, or into JSON null
 * when the request is null. The outer serializer writes the object braces and passes the fields to
 * its nested field serializer. The field serializer must therefore only be called after an object
 * has been started on the generator.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodePropertiesRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link com.amazon.clouddrive.model.ListNodePropertiesRequest}
 *
 */
public class ListNodePropertiesRequestSerializer implements JsonSerializer<ListNodePropertiesRequest> {

    public static final JsonSerializer<ListNodePropertiesRequest> INSTANCE =
        new ListNodePropertiesRequestSerializer();

    private final ListNodePropertiesRequestFieldSerializer mFieldSerializer =
        new ListNodePropertiesRequestFieldSerializer();

    private ListNodePropertiesRequestSerializer() {
    }

    @Override
    public final void serialize(ListNodePropertiesRequest obj, JsonGenerator generator)
        throws IOException {
        // A null request becomes a single JSON null token, not an empty object.
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }

    static class ListNodePropertiesRequestFieldSerializer
        implements JsonFieldSerializer<ListNodePropertiesRequest> {

        @Override
        public <U extends ListNodePropertiesRequest> void serializeFields(
            U obj, JsonGenerator generator)
            throws IOException {
            // Owner is written before id, and the output always keeps this order.
            generator.writeFieldName("owner");
            SimpleSerializers.serializeString((obj.getOwner()), generator);
            generator.writeFieldName("id");
            SimpleSerializers.serializeString((obj.getId()), generator);
        }
    }

}
