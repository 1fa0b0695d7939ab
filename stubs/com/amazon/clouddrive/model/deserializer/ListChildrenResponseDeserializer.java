package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.ListChildrenResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
/** Reads a page of nodes, {"data":[node...],"nextToken":...}. */
public class ListChildrenResponseDeserializer implements JsonDeserializer<ListChildrenResponse> {

	public static final JsonDeserializer<ListChildrenResponse> INSTANCE = new ListChildrenResponseDeserializer();

	@Override
	public ListChildrenResponse deserialize(JsonParser parser) throws IOException {
		return NodeDeserializer.readObject(parser, new ListChildrenResponse(), new JsonFieldDeserializer<ListChildrenResponse>() {
			@Override
			public <U extends ListChildrenResponse> boolean handleField(JsonParser parser, String fieldName, U page) throws IOException {
				if ("data".equals(fieldName))
					page.setData(AssetsDeserializer.INSTANCE.deserialize(parser));
				else if ("nextToken".equals(fieldName))
					page.setNextToken(SimpleDeserializers.deserializeString(parser));
				else
					return false;
				return true;
			}
		});
	}
}
