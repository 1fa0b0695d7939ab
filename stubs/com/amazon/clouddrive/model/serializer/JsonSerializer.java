package com.amazon.clouddrive.model.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public interface JsonSerializer<T> {
	void serialize(T value, JsonGenerator generator) throws IOException;
}
