/*
 * Reads the current token as a string, null allowed, or a whole long; others throw.
 */
package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class SimpleDeserializers {

	public static String deserializeString(JsonParser parser) throws IOException {
		JsonToken tok = parser.getCurrentToken();
		if (tok == JsonToken.VALUE_NULL)
			return null;
		if (tok != JsonToken.VALUE_STRING)
			throw new JsonParseException("Expected string, got " + tok, parser.getTokenLocation());
		return parser.getText();
	}

	public static long deserializePrimitiveLong(JsonParser parser) throws IOException {
		JsonToken tok = parser.getCurrentToken();
		if (tok != JsonToken.VALUE_NUMBER_INT)
			throw new JsonParseException("Expected number, got " + tok, parser.getTokenLocation());
		return parser.getLongValue();
	}
}
