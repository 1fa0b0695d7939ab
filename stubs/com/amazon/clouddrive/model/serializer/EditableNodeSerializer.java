/*
 * Writes a node's editable fields in a fixed order, null strings and lists as JSON null; of
 * contentProperties only size is written.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.IEditableNode;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class EditableNodeSerializer {

	/** Writes a node's editable fields; contentProperties only when set. */
	public static class EditableNodeFieldSerializer implements JsonFieldSerializer<IEditableNode> {

		@Override
		public <U extends IEditableNode> void serializeFields(U node, JsonGenerator generator) throws IOException {
			generator.writeFieldName("name");
			SimpleSerializers.serializeString(node.getName(), generator);
			generator.writeFieldName("description");
			SimpleSerializers.serializeString(node.getDescription(), generator);
			generator.writeFieldName("parents");
			SimpleSerializers.serializeStringList(node.getParents(), generator);
			generator.writeFieldName("id");
			SimpleSerializers.serializeString(node.getId(), generator);
			if (node.getContentProperties() != null) {
				generator.writeFieldName("contentProperties");
				generator.writeStartObject();
				generator.writeFieldName("size");
				SimpleSerializers.serializePrimitiveLong(node.getContentProperties().getSize(), generator);
				generator.writeEndObject();
			}
			generator.writeFieldName("properties");
			PropertiesSerializer.INSTANCE.serialize(node.getProperties(), generator);
			generator.writeFieldName("kind");
			SimpleSerializers.serializeString(node.getKind(), generator);
			generator.writeFieldName("labels");
			SimpleSerializers.serializeStringList(node.getLabels(), generator);
			generator.writeFieldName("status");
			SimpleSerializers.serializeString(node.getStatus(), generator);
		}
	}
}
