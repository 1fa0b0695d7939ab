/*
 * Builds a query path for a node post: the constructor starts it with the base, a fixed customerId
 * parameter and the request's localId, and addParameter appends URL-encoded name=value pairs,
 * skipping nulls and returning this for chaining; getPath returns the accumulated string.
 */
package com.amazon.clouddrive.internal;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.model.PostNodeRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CloudDrivePostRequest {

    private final StringBuilder mStringBuilder = new StringBuilder();

    public CloudDrivePostRequest(
            String base,
            PostNodeRequest request) throws CloudDriveException {
        mStringBuilder.append(base);
        // Starting the query here lets every parameter added later begin with '&'.
        mStringBuilder.append("?customerId=CUSTOMER_ID");
        addParameter("localId",
                request.getLocalId());
    }

    final CloudDrivePostRequest addParameter(
            String parameterName, String parameterValue) throws CloudDriveException {
        // A null value adds nothing, so a null localId leaves only the customerId parameter.
        if (parameterValue != null) {
            try {
                mStringBuilder.append('&');
                mStringBuilder.append(parameterName).append('=');
                mStringBuilder.append(URLEncoder.encode(
                        parameterValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new CloudDriveException("Failed to encode parameter: "
                        + parameterName, e);
            }
        }
        return this;
    }

    String getPath() {
        return mStringBuilder.toString();
    }
}
