/*
 * Turns a JSON object into an AddNodePropertyResponse by reading its three string fields, value,
 * location and key, and skipping the value of any other field. The outer deserialize walks the
 * object's tokens and moves the parser onto each field's value. It then passes the field to the
 * nested field handler, which reports whether it consumed that value.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.AddNodePropertyResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer for AddNodePropertyResponse.
 */
public class AddNodePropertyResponseDeserializer implements JsonDeserializer<AddNodePropertyResponse> {
	/**
	 * Shared instance, and the only one, since the constructor is private; the field handler it
	 * holds keeps no per-call state.
	 */
	public static final JsonDeserializer<AddNodePropertyResponse> INSTANCE = new AddNodePropertyResponseDeserializer();
	private final AddNodePropertyResponseFieldDeserializer mFieldHandler = new AddNodePropertyResponseFieldDeserializer();

	private AddNodePropertyResponseDeserializer() {
	}
	
	@Override
	public AddNodePropertyResponse deserialize(JsonParser parser) throws IOException {
		// The caller must already have positioned the parser on the value's first token; a JSON
		// null gives a null response rather than an empty one.
		JsonToken tok = parser.getCurrentToken();
		if (tok == JsonToken.VALUE_NULL) {
			return null;
		}
		if (tok != JsonToken.START_OBJECT) {
			throw new JsonParseException("Expected start of object, got " + tok, parser.getTokenLocation());
		}
		AddNodePropertyResponse val = new AddNodePropertyResponse();
		while (true) {
			if (parser.nextToken() == JsonToken.END_OBJECT) {
				break;
			}
			// after parse next token is always either FIELD_NAME or END_OBJECT
			if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
				throw new JsonParseException("Expected field name, got " + tok, parser.getTokenLocation());
			}
			String fieldName = parser.getCurrentName();

			// Steps onto the field's value so that both the handler and skipChildren start there;
			// a null token means the input ended partway through the object.
			if (parser.nextToken() == null) {
				throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
			}
			// For an unknown field holding an object or array, skipChildren jumps to its closing
			// token, so the next nextToken lands on the following field name or END_OBJECT; a
			// scalar value is left as is.
			if (!mFieldHandler.handleField(parser, fieldName, val)) {
				// skip object or array or whatever is present after field name
				parser.skipChildren();
			}
		}
		return val;
	}

	static class AddNodePropertyResponseFieldDeserializer implements JsonFieldDeserializer<AddNodePropertyResponse> {
		@Override
		public <U extends AddNodePropertyResponse> boolean handleField(JsonParser parser, String fieldName,
				U val) throws IOException {
			// If a field name repeats, the later value overwrites the earlier one through the
			// setter.
			if ("value".equals(fieldName)) {
				val.setValue(SimpleDeserializers.deserializeString(parser));
				return true;
			}
			if ("location".equals(fieldName)) {
				val.setLocation(SimpleDeserializers.deserializeString(parser));
				return true;
			}
			if ("key".equals(fieldName)) {
				val.setKey(SimpleDeserializers.deserializeString(parser));
				return true;
			}
			// Returning false tells deserialize to skip this field's value.
			return false;
		}
	}
}
