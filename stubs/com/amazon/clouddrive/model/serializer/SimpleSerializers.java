/*
 * Writes single values and string lists to the generator; a null String, Boolean or list writes
 * JSON null.
 */
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class SimpleSerializers {

	public static void serializeString(String value, JsonGenerator generator) throws IOException {
		if (value == null)
			generator.writeNull();
		else
			generator.writeString(value);
	}

	public static void serializeBoolean(Boolean value, JsonGenerator generator) throws IOException {
		if (value == null)
			generator.writeNull();
		else
			generator.writeBoolean(value);
	}

	public static void serializePrimitiveLong(long value, JsonGenerator generator) throws IOException {
		generator.writeNumber(value);
	}

	public static void serializePrimitiveInt(int value, JsonGenerator generator) throws IOException {
		generator.writeNumber(value);
	}

	public static void serializeStringList(List<String> list, JsonGenerator generator) throws IOException {
		if (list == null) {
			generator.writeNull();
			return;
		}
		generator.writeStartArray();
		for (String value : list)
			serializeString(value, generator);
		generator.writeEndArray();
	}
}
