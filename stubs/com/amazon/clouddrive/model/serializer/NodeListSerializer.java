/*
 * Writes nodes as an array of objects with modifiedDate added; a null list or entry writes null.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.Node;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class NodeListSerializer implements JsonSerializer<List<Node>> {

	public static final JsonSerializer<List<Node>> INSTANCE = new NodeListSerializer();

	private final EditableNodeSerializer.EditableNodeFieldSerializer mFieldSerializer = new EditableNodeSerializer.EditableNodeFieldSerializer();

	@Override
	public void serialize(List<Node> list, JsonGenerator generator) throws IOException {
		if (list == null) {
			generator.writeNull();
			return;
		}
		generator.writeStartArray();
		for (Node node : list) {
			if (node == null) {
				generator.writeNull();
				continue;
			}
			generator.writeStartObject();
			mFieldSerializer.serializeFields(node, generator);
			generator.writeFieldName("modifiedDate");
			SimpleSerializers.serializeString(node.getModifiedDate(), generator);
			generator.writeEndObject();
		}
		generator.writeEndArray();
	}
}
