/*
 * Checks the cloud drive object mapper against literal JSON: read decodes a string as UTF-8 into a
 * stream for a deserializer, and write serializes into a byte buffer and decodes it as UTF-8. One
 * test covers requests to JSON, replies to objects and a node list written and read back; the
 * other feeds three broken replies and expects the same wrapped error for each.
 */
package com.amazon.clouddrive.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.model.AddNodePropertyResponse;
import com.amazon.clouddrive.model.CreateNodeRequest;
import com.amazon.clouddrive.model.ListChildrenResponse;
import com.amazon.clouddrive.model.ListNodePropertiesRequest;
import com.amazon.clouddrive.model.Node;
import com.amazon.clouddrive.model.deserializer.AddNodePropertyResponseDeserializer;
import com.amazon.clouddrive.model.deserializer.AssetsDeserializer;
import com.amazon.clouddrive.model.deserializer.AuthorListDeserializer;
import com.amazon.clouddrive.model.deserializer.ListChildrenResponseDeserializer;
import com.amazon.clouddrive.model.serializer.ListNodePropertiesRequestSerializer;
import com.amazon.clouddrive.model.serializer.NodeListSerializer;
import com.amazon.clouddrive.model.serializer.PostNodeRequestSerializer;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The Cloud Drive serializers through the object mapper: requests to the JSON the service reads,
 * its replies back to objects, and a truncated reply.
 */
public class CloudDriveObjectMapperTest {

	private static <T> T read(String json, com.amazon.clouddrive.model.deserializer.JsonDeserializer<T> deserializer) throws Exception {
		return CloudDriveObjectMapper.readStream(new ByteArrayInputStream(json.getBytes("UTF-8")), deserializer);
	}

	private static <T> String write(T value, com.amazon.clouddrive.model.serializer.JsonSerializer<T> serializer) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CloudDriveObjectMapper.writeStream(out, value, serializer);
		return out.toString("UTF-8");
	}

	@Test
	public void requestsBecomeJsonAndRepliesBecomeObjects() throws Exception {
		CreateNodeRequest folder = new CreateNodeRequest("New", "FOLDER");
		folder.setParents(Arrays.asList("root"));
		// The serializer writes every field in a fixed order, nulls included, so this literal pins
		// both key order and the null fields.
		assertEquals("{\"name\":\"New\",\"description\":null,\"parents\":[\"root\"],\"id\":null,\"properties\":null,\"kind\":\"FOLDER\",\"labels\":null,\"status\":null}",
				write(folder, PostNodeRequestSerializer.INSTANCE));
		// The post request appends a customerId query parameter to its resource path.
		assertEquals("nodes?customerId=CUSTOMER_ID", new CloudDrivePostRequest("nodes", folder).getPath());
		assertEquals("{\"owner\":\"app1\",\"id\":\"n1\"}", write(new ListNodePropertiesRequest("app1", "n1"), ListNodePropertiesRequestSerializer.INSTANCE));

		// The first node carries every field read below; the second has only four, to show absent
		// fields staying null.
		ListChildrenResponse page = read("{\"count\":2,\"data\":[{\"id\":\"a\",\"name\":\"t.txt\",\"kind\":\"FILE\",\"status\":\"AVAILABLE\",\"isRoot\":false,"
				+ "\"parents\":[\"root\"],\"modifiedDate\":\"2016-03-01T10:00:00.000Z\",\"contentProperties\":{\"size\":11,\"md5\":\"x\"}},"
				+ "{\"id\":\"b\",\"name\":\"Work\",\"kind\":\"FOLDER\",\"status\":\"TRASH\"}],\"nextToken\":\"2\"}", ListChildrenResponseDeserializer.INSTANCE);
		assertEquals("2", page.getNextToken());
		Node file = page.getData().get(0);
		assertEquals(Arrays.asList("a", "t.txt", "FILE", "AVAILABLE", "root", "2016-03-01T10:00:00.000Z"),
				Arrays.asList(file.getId(), file.getName(), file.getKind(), file.getStatus(), file.getParents().get(0), file.getModifiedDate()));
		assertEquals(11, file.getContentProperties().getSize());
		assertEquals("TRASH", page.getData().get(1).getStatus());
		// A reply without contentProperties leaves it null rather than an empty object.
		assertNull(page.getData().get(1).getContentProperties());

		// Round trip: the node list is serialized and read back through the assets deserializer;
		// the equality check relies on Node's equals.
		List<Node> again = read(write(page.getData(), NodeListSerializer.INSTANCE), AssetsDeserializer.INSTANCE);
		assertEquals(page.getData(), again);
		assertEquals(file.getModifiedDate(), again.get(0).getModifiedDate());

		// The unknown field extra, holding a nested object and array, is skipped and the location
		// after it is still read.
		AddNodePropertyResponse property = read("{\"key\":\"k\",\"value\":\"v\",\"extra\":{\"x\":[1,2]},\"location\":\"u\"}", AddNodePropertyResponseDeserializer.INSTANCE);
		assertEquals(Arrays.asList("k", "v", "u"), Arrays.asList(property.getKey(), property.getValue(), property.getLocation()));
	}

	@Test
	public void truncatedOrWrongRepliesFailToDeserialize() throws Exception {
		// Three broken replies: an unclosed array, an object cut off after a key, and data given
		// as an object where a list is expected.
		String[] replies = { "[\"a\"", "{\"key\":", "{\"data\":{}}" };
		for (int i = 0; i < replies.length; i++) {
			try {
				if (i == 0)
					read(replies[i], AuthorListDeserializer.INSTANCE);
				else if (i == 1)
					read(replies[i], AddNodePropertyResponseDeserializer.INSTANCE);
				else
					read(replies[i], ListChildrenResponseDeserializer.INSTANCE);
				// Reached only if no exception was thrown; the reply text becomes the failure
				// message.
				fail(replies[i]);
			} catch (CloudDriveException e) {
				assertEquals("Failed to deserialize result from service", e.getMessage());
			}
		}
	}
}
