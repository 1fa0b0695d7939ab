package com.amazon.clouddrive.model.serializer;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;

/**
 * JsonSerializer implementation for properties map. This serializes
 * a map of namespaces, and each namespace is serialized into a map of properties key value pairs.
 *
 */
public class PropertiesSerializer implements JsonSerializer<Map<String, Map<String, String>>> {

    /**
     * Shared singleton; the private constructor prevents other instances.
     */
    public static final JsonSerializer<Map<String, Map<String, String>>> INSTANCE =
        new PropertiesSerializer();

    private PropertiesSerializer() {
    }

    @Override
    public void serialize(Map<String, Map<String, String>> obj, JsonGenerator generator)
        throws IOException {
        // A null outer map becomes JSON null, while an empty one becomes {}.
        if (obj == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            // Each namespace key becomes a field whose value is its property map, e.g.
            // {"ns":{"k":"v"}}, in the map's iteration order.
            for (Map.Entry<String, Map<String, String>> entry : obj.entrySet()) {
                generator.writeFieldName(entry.getKey());
                PropertyMapSerializer.INSTANCE.serialize(entry.getValue(), generator);
            }
            generator.writeEndObject();
        }
    }

}
