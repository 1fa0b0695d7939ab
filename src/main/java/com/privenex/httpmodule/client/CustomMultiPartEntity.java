package com.privenex.httpmodule.client;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.nio.charset.Charset;

/**
 * A multipart entity with a listener for the bytes written (none is given yet).
 */
public class CustomMultiPartEntity extends MultipartEntity {

	public interface ProgressListener {
		/**
		 * Given the count of bytes transferred.
		 */
		void transferred(long num);
	}

	public CustomMultiPartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
		// Mode, boundary and charset go to MultipartEntity as given.
		super(mode, boundary, charset);
	}
}
