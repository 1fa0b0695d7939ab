/*
 * Reads a JSON array of node objects into a list, passing each element to NodeDeserializer in
 * array order.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.Node;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer to handle arrays of assets objects
 */
public class AssetsDeserializer implements JsonDeserializer<List<Node>> {
	public static final JsonDeserializer<List<Node>> INSTANCE = new AssetsDeserializer();

	private AssetsDeserializer() {
	}

	@Override
	public List<Node> deserialize(JsonParser parser) throws IOException {
		// The parser must sit on START_ARRAY; a JSON null gives a null list, while [] gives an
		// empty list.
		JsonToken tok = parser.getCurrentToken();
		if (tok == JsonToken.VALUE_NULL) {
			return null;
		}
		if (tok != JsonToken.START_ARRAY) {
			throw new JsonParseException("Expected start of array, got " + tok, parser.getTokenLocation());
		}

		List<Node> list = new ArrayList<Node>();
		while (true) {
			if (parser.nextToken() == JsonToken.END_ARRAY) {
				break;
			}
			// A closed parser means the input ended before END_ARRAY.
			if (parser.isClosed()) {
				throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
			}
			// The loop's next nextToken call expects the element deserializer to have stopped on
			// that element's last token.
			list.add(NodeDeserializer.INSTANCE.deserialize(parser));
		}
		return list;
	}
}
