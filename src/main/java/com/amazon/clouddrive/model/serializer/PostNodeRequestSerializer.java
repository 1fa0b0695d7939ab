/*
 * Turns a PostNodeRequest into a JSON object, or into JSON null for a null request, by wrapping
 * the field writer taken from EditableNodeSerializer in object braces.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.PostNodeRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer implementation for {@link PostNodeRequest}.
 */
public class PostNodeRequestSerializer implements JsonSerializer<PostNodeRequest> {

    public static final JsonSerializer<PostNodeRequest> INSTANCE = new PostNodeRequestSerializer();

    /**
     * Because this reuses the field writer from EditableNodeSerializer, the request is written
     * with the same fields that writer emits, and no fields of its own are added here.
     */
    private final EditableNodeSerializer.EditableNodeFieldSerializer mFieldSerializer =
        new EditableNodeSerializer.EditableNodeFieldSerializer();

    private PostNodeRequestSerializer() {
    }

    @Override
    public final void serialize(PostNodeRequest obj, JsonGenerator generator)
        throws IOException {
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            mFieldSerializer.serializeFields(obj, generator);
            generator.writeEndObject();
        }
    }
}
