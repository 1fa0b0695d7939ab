/*
 * Reads a JSON array of author strings into a list, decoding each element with SimpleDeserializers
 * in array order.
 */
package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer to handle string arrays of authors
 */
public class AuthorListDeserializer implements JsonDeserializer<List<String>> {
	public static final JsonDeserializer<List<String>> INSTANCE = new AuthorListDeserializer();

	private AuthorListDeserializer() {
	}

	@Override
	public List<String> deserialize(JsonParser parser) throws IOException {
		// The parser must sit on START_ARRAY; a JSON null gives a null list, and [] gives an empty
		// list.
		JsonToken tok = parser.getCurrentToken();
		if (tok == JsonToken.VALUE_NULL) {
			return null;
		}
		if (tok != JsonToken.START_ARRAY) {
			throw new JsonParseException("Expected start of array, got " + tok, parser.getTokenLocation());
		}

		List<String> list = new ArrayList<String>();
		while (true) {
			if (parser.nextToken() == JsonToken.END_ARRAY) {
				break;
			}
			// A closed parser here means the input ran out before the closing bracket.
			if (parser.isClosed()) {
				throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
			}
			list.add(SimpleDeserializers.deserializeString(parser));
		}
		return list;
	}
}
