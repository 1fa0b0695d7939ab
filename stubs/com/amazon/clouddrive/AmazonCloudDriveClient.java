package com.amazon.clouddrive;

import android.os.Bundle;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.handlers.ProgressListener;
import com.amazon.clouddrive.internal.CloudDriveCall;
import com.amazon.clouddrive.model.CreateNodeRequest;
import com.amazon.clouddrive.model.CreateNodeResponse;
import com.amazon.clouddrive.model.DownloadFileRequest;
import com.amazon.clouddrive.model.GetNodeRequest;
import com.amazon.clouddrive.model.ListChildrenRequest;
import com.amazon.clouddrive.model.ListChildrenResponse;
import com.amazon.clouddrive.model.ListNodesRequest;
import com.amazon.clouddrive.model.ListNodesResponse;
import com.amazon.clouddrive.model.MoveNodeToTrashRequest;
import com.amazon.clouddrive.model.Node;
import com.amazon.clouddrive.model.Suppress;
import com.amazon.clouddrive.model.UploadFileRequest;
import com.amazon.clouddrive.model.UploadFileResponse;
import com.amazon.clouddrive.model.deserializer.ListChildrenResponseDeserializer;
import com.amazon.clouddrive.model.deserializer.NodeDeserializer;
import com.amazon.clouddrive.model.serializer.PostNodeRequestSerializer;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * Stand-in for the Amazon Cloud Drive SDK's client (not Amazon's code): the node calls of the
 * Cloud Drive v1 API over HTTP to the metadata and content URLs it is given, with the token its
 * authorization manager holds.
 */
public class AmazonCloudDriveClient {

	private final AmazonAuthorizationManager mAuthorization;
	private final String mMetadataUrl;
	private final String mContentUrl;

	public AmazonCloudDriveClient(AmazonAuthorizationManager authorization, String metadataUrl, String contentUrl) {
		mAuthorization = authorization;
		mMetadataUrl = metadataUrl;
		mContentUrl = contentUrl;
	}

	private CloudDriveCall call(String method, String url) throws CloudDriveException {
		final String[] token = new String[1];
		mAuthorization.getToken(null, new APIListener() {
			@Override
			public void onSuccess(Bundle response) {
				token[0] = response.getString(AuthzConstants.BUNDLE_KEY.TOKEN.val);
			}

			@Override
			public void onError(AuthError ae) {
			}
		});
		if (token[0] == null)
			throw new CloudDriveException("Not signed in");
		return new CloudDriveCall(method, url, token[0]);
	}

	private static String encode(String value) throws CloudDriveException {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new CloudDriveException("Failed to encode " + value, e);
		}
	}

	public ListNodesResponse listNodes(ListNodesRequest request) throws CloudDriveException, InterruptedException {
		String query = request.getFilters() == null ? "" : "?filters=" + encode(request.getFilters());
		return call("GET", mMetadataUrl + "nodes" + query).read(ListChildrenResponseDeserializer.INSTANCE);
	}

	public ListChildrenResponse listChildren(ListChildrenRequest request) throws CloudDriveException, InterruptedException {
		String query = request.getStartToken() == null ? "" : "?startToken=" + encode(request.getStartToken());
		return call("GET", mMetadataUrl + "nodes/" + encode(request.getId()) + "/children" + query).read(ListChildrenResponseDeserializer.INSTANCE);
	}

	public Node getNode(GetNodeRequest request) throws CloudDriveException, InterruptedException {
		return call("GET", mMetadataUrl + "nodes/" + encode(request.getId())).read(NodeDeserializer.INSTANCE);
	}

	public CreateNodeResponse createNode(CreateNodeRequest request) throws CloudDriveException, InterruptedException {
		Node node = call("POST", mMetadataUrl + CloudDriveCall.postPath("nodes", request)).writeJson(request, PostNodeRequestSerializer.INSTANCE)
				.read(NodeDeserializer.INSTANCE);
		CreateNodeResponse response = new CreateNodeResponse();
		copy(node, response);
		return response;
	}

	public Node moveNodeToTrash(MoveNodeToTrashRequest request) throws CloudDriveException, InterruptedException {
		return call("PUT", mMetadataUrl + "trash/" + encode(request.getId())).read(NodeDeserializer.INSTANCE);
	}

	public void downloadFile(DownloadFileRequest request, ProgressListener listener) throws CloudDriveException, InterruptedException {
		call("GET", mContentUrl + "nodes/" + encode(request.getId()) + "/content").readTo(request.getOutputStream(), listener);
	}

	public UploadFileResponse uploadFile(UploadFileRequest request, ProgressListener listener) throws CloudDriveException, InterruptedException {
		String path = CloudDriveCall.postPath("nodes", request) + (request.getSuppress() == Suppress.Deduplication ? "&suppress=deduplication" : "");
		Node node = call("POST", mContentUrl + path)
				.writeMultipart(request, PostNodeRequestSerializer.INSTANCE, request.getName(), request.getInputStream(), request.getLength(), listener)
				.read(NodeDeserializer.INSTANCE);
		UploadFileResponse response = new UploadFileResponse();
		copy(node, response);
		return response;
	}

	private static void copy(Node from, Node to) {
		to.setId(from.getId());
		to.setName(from.getName());
		to.setKind(from.getKind());
		to.setStatus(from.getStatus());
		to.setParents(from.getParents());
		to.setModifiedDate(from.getModifiedDate());
		to.setContentProperties(from.getContentProperties());
	}
}
