/*
 * Converts between service JSON and model objects with Jackson streaming: readStream parses an
 * input stream through a supplied deserializer, and writeStream writes an object to an output
 * stream as UTF-8 JSON through a supplied serializer. Both wrap any IOException in
 * CloudDriveException and close the parser or generator in a finally block, ignoring close errors
 * so they never replace the result or the exception already thrown.
 */
package com.amazon.clouddrive.internal;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.model.deserializer.JsonDeserializer;
import com.amazon.clouddrive.model.serializer.JsonSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;

class CloudDriveObjectMapper {

    /**
     * Returns the deserialized stream contents.
     */
    static <T> T readStream(
            InputStream input,
            JsonDeserializer<T> deserializer) throws CloudDriveException {
        JsonParser jsonParser = null;
        try {
            jsonParser = new JsonFactory().createJsonParser(input);
            // The parser is moved onto the first token before the deserializer runs, so the
            // deserializer starts on the opening token rather than on an unpositioned parser.
            jsonParser.nextToken();
            final T result = deserializer.deserialize(jsonParser);
            return result;
        } catch (IOException e) {
            throw new CloudDriveException("Failed to deserialize result from service", e);
        } finally {
            if (jsonParser != null) {
                try {
                    jsonParser.close();
                } catch (IOException e) { }
            }
        }
    }

    /**
     * Writes the provided object to the provided output stream.
     */
    static <T> void writeStream(
            OutputStream output,
            T object,
            JsonSerializer<T> serializer) throws CloudDriveException {
        JsonGenerator generator = null;
        try {
            generator = new JsonFactory().createJsonGenerator(output, JsonEncoding.UTF8);
            serializer.serialize(object, generator);
        } catch (IOException e) {
            throw new CloudDriveException(
                    "Failed to serialize provided request.",
                    e);
        } finally {
            if (generator != null) {
                try {
                    // Closing the generator flushes any buffered JSON to the output stream, so
                    // this close is what completes the write.
                    generator.close();
                } catch (IOException e) { }
            }
        }
    }
}
