package com.amazon.clouddrive.model.serializer;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class PropertyMapSerializer implements JsonSerializer<Map<String, String>> {

	public static final JsonSerializer<Map<String, String>> INSTANCE = new PropertyMapSerializer();

	@Override
	public void serialize(Map<String, String> map, JsonGenerator generator) throws IOException {
		if (map == null) {
			generator.writeNull();
			return;
		}
		generator.writeStartObject();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			generator.writeFieldName(entry.getKey());
			SimpleSerializers.serializeString(entry.getValue(), generator);
		}
		generator.writeEndObject();
	}
}
