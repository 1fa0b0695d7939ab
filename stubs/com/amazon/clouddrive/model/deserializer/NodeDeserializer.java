/*
 * Reads a node from a JSON object, or null for a JSON null, taking only id, name, kind, status,
 * description, modifiedDate, parents, labels and contentProperties; any other field is skipped
 * with its children.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.ContentProperties;
import com.amazon.clouddrive.model.Node;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class NodeDeserializer implements JsonDeserializer<Node> {

	public static final JsonDeserializer<Node> INSTANCE = new NodeDeserializer();

	/**
	 * Calls the handler for each field of the object the parser stands on, skipping those it
	 * does not take; fails on anything but an object.
	 */
	static <T> T readObject(JsonParser parser, T value, JsonFieldDeserializer<T> handler) throws IOException {
		if (parser.getCurrentToken() != JsonToken.START_OBJECT)
			throw new JsonParseException("Expected start of object, got " + parser.getCurrentToken(), parser.getTokenLocation());
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			if (parser.getCurrentToken() != JsonToken.FIELD_NAME)
				throw new JsonParseException("Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
			String fieldName = parser.getCurrentName();
			if (parser.nextToken() == null)
				throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
			if (!handler.handleField(parser, fieldName, value))
				parser.skipChildren();
		}
		return value;
	}

	@Override
	public Node deserialize(JsonParser parser) throws IOException {
		if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
			return null;
		return readObject(parser, new Node(), new JsonFieldDeserializer<Node>() {
			@Override
			public <U extends Node> boolean handleField(JsonParser parser, String fieldName, U node) throws IOException {
				switch (fieldName) {
					case "id": node.setId(SimpleDeserializers.deserializeString(parser)); return true;
					case "name": node.setName(SimpleDeserializers.deserializeString(parser)); return true;
					case "kind": node.setKind(SimpleDeserializers.deserializeString(parser)); return true;
					case "status": node.setStatus(SimpleDeserializers.deserializeString(parser)); return true;
					case "description": node.setDescription(SimpleDeserializers.deserializeString(parser)); return true;
					case "modifiedDate": node.setModifiedDate(SimpleDeserializers.deserializeString(parser)); return true;
					case "parents": node.setParents(AuthorListDeserializer.INSTANCE.deserialize(parser)); return true;
					case "labels": node.setLabels(AuthorListDeserializer.INSTANCE.deserialize(parser)); return true;
					// Of contentProperties only size is read, and it must be a whole number.
					case "contentProperties":
						node.setContentProperties(readObject(parser, new ContentProperties(), new JsonFieldDeserializer<ContentProperties>() {
							@Override
							public <V extends ContentProperties> boolean handleField(JsonParser parser, String fieldName, V properties) throws IOException {
								if (!"size".equals(fieldName))
									return false;
								properties.setSize(SimpleDeserializers.deserializePrimitiveLong(parser));
								return true;
							}
						}));
						return true;
					default:
						return false;
				}
			}
		});
	}
}
