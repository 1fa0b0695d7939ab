package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public interface JsonFieldDeserializer<T> {
	<U extends T> boolean handleField(JsonParser parser, String fieldName, U value) throws IOException;
}
