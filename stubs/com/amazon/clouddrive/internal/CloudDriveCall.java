package com.amazon.clouddrive.internal;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.handlers.ProgressListener;
import com.amazon.clouddrive.model.PostNodeRequest;
import com.amazon.clouddrive.model.deserializer.JsonDeserializer;
import com.amazon.clouddrive.model.serializer.JsonSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Stand-in for the Amazon Cloud Drive SDK's HTTP work (not Amazon's code): one request to the
 * service with the bearer token, its JSON body written and its JSON reply read through the
 * SDK's object mapper; a reply other than 2xx is a CloudDriveException.
 */
public class CloudDriveCall {

	private final HttpURLConnection mConnection;

	public CloudDriveCall(String method, String url, String token) throws CloudDriveException {
		try {
			mConnection = (HttpURLConnection) new URL(url).openConnection();
			mConnection.setRequestMethod(method);
			mConnection.setRequestProperty("Authorization", "Bearer " + token);
		} catch (IOException e) {
			throw new CloudDriveException("Failed to connect: " + url, e);
		}
	}

	/** "base?customerId=...&localId=..." for a node sent by POST. */
	public static String postPath(String base, PostNodeRequest request) throws CloudDriveException {
		return new CloudDrivePostRequest(base, request).getPath();
	}

	public <T> CloudDriveCall writeJson(T request, JsonSerializer<T> serializer) throws CloudDriveException {
		mConnection.setRequestProperty("Content-Type", "application/json");
		CloudDriveObjectMapper.writeStream(body(), request, serializer);
		return this;
	}

	/** A multipart/form-data body: a "metadata" part with the node's JSON, then a "content" part. */
	public <T> CloudDriveCall writeMultipart(T metadata, JsonSerializer<T> serializer, String name, InputStream content, long length,
			ProgressListener listener) throws CloudDriveException {
		String boundary = "----CloudDrive" + System.nanoTime();
		mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream out = body();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"metadata\"\r\n\r\n").getBytes("UTF-8"));
			java.io.ByteArrayOutputStream json = new java.io.ByteArrayOutputStream();
			CloudDriveObjectMapper.writeStream(json, metadata, serializer);
			json.writeTo(out);
			out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"content\"; filename=\"" + name
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			copy(content, out, length, listener);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			throw new CloudDriveException("Failed to send the content", e);
		}
		return this;
	}

	public <T> T read(JsonDeserializer<T> deserializer) throws CloudDriveException {
		try (InputStream in = reply()) {
			return CloudDriveObjectMapper.readStream(in, deserializer);
		} catch (IOException e) {
			throw new CloudDriveException("Failed to read the reply", e);
		}
	}

	public void readTo(OutputStream out, ProgressListener listener) throws CloudDriveException {
		try (InputStream in = reply()) {
			copy(in, out, mConnection.getContentLengthLong(), listener);
		} catch (IOException e) {
			throw new CloudDriveException("Failed to read the content", e);
		}
	}

	private OutputStream body() throws CloudDriveException {
		try {
			mConnection.setDoOutput(true);
			return mConnection.getOutputStream();
		} catch (IOException e) {
			throw new CloudDriveException("Failed to send the request", e);
		}
	}

	private InputStream reply() throws CloudDriveException {
		try {
			int status = mConnection.getResponseCode();
			if (status / 100 != 2)
				throw new CloudDriveException("Service returned " + status);
			return mConnection.getInputStream();
		} catch (IOException e) {
			throw new CloudDriveException("Failed to reach the service", e);
		}
	}

	private static void copy(InputStream in, OutputStream out, long total, ProgressListener listener) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int read;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
			done += read;
			if (listener != null)
				listener.onProgress(done, total);
		}
	}
}
