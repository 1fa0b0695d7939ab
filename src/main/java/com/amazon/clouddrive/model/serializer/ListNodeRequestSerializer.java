/*
 * Turns a ListNodesRequest into a JSON object carrying its tempLink flag and assetMapping string,
 * or into JSON null when the request is null. The single shared INSTANCE writes the braces, and
 * the nested field serializer writes the two fields between them in a fixed order.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodesRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for {@link com.amazon.clouddrive.model.ListNodesRequest}
 *
 */
public class ListNodeRequestSerializer implements JsonSerializer<ListNodesRequest> {

    public static final JsonSerializer<ListNodesRequest> INSTANCE =
        new ListNodeRequestSerializer();

    private final ListNodeRequestFieldSerializer mFieldSerializer =
        new ListNodeRequestFieldSerializer();

    /**
     * Private, so INSTANCE is the only way to obtain this serializer.
     */
    private ListNodeRequestSerializer() {
    }

    @Override
    public final void serialize(ListNodesRequest obj, JsonGenerator generator)
        throws IOException {
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }

    static class ListNodeRequestFieldSerializer
        implements JsonFieldSerializer<ListNodesRequest> {

        @Override
        public <U extends ListNodesRequest> void serializeFields(
            U obj, JsonGenerator generator)
            throws IOException {
            generator.writeFieldName("tempLink");
            // tempLink goes through the boolean writer and assetMapping through the string writer.
            SimpleSerializers.serializeBoolean((obj.getTempLink()), generator);
            generator.writeFieldName("assetMapping");
            SimpleSerializers.serializeString((obj.getAssetMapping()), generator);
        }
    }

}
