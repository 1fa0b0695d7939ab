/*
 * Holds the common fields of a server result, which are the result code and message plus device
 * and level limits, and fills them from a JSON response string. Two parsers read the same keys.
 * parseJSONString uses org.json, while parseJsonByJackson uses Jackson and keeps the parsed tree
 * in protected fields, so subclasses can read more keys after calling it.
 */
package com.privenex.httpmodule.resultdata;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IPoResultData {

    public int resultCode;
    public String resultMsg;
    public int deviceLimit;
    public int level;
    public int mobileDeviceLimit;
    public int pcDeviceLimit;

    public PoHttpRequestData requestData;
    public String    requestCategory;
    public String    requestSubCategory;

    protected ObjectMapper mMapper;
    protected JsonNode     mJsonRootNode;

    /**
     * Empty or null input leaves every field untouched, and malformed text throws JSONException.
     * resultCode, resultMsg and deviceLimit are always overwritten, becoming 0 or "" when the key
     * is absent. level and the two per-platform limits change only when their keys exist.
     */
    public void parseJSONString(String jsonString) throws JSONException {

        if ( ! TextUtils.isEmpty( jsonString ) ) {

            JSONObject obj = new JSONObject(jsonString);

            resultCode = obj.optInt("resultCode");
            resultMsg  = obj.optString("resultMsg");

            obj.optJSONArray("deviceList");

            deviceLimit = obj.optInt("deviceLimit");

            if( obj.has("level") ) {
                level = obj.optInt("level");
            }

            if ( obj.has("mobileDeviceLimit")) {
                mobileDeviceLimit = obj.optInt("mobileDeviceLimit");
            }

            if (obj.has("pcDeviceLimit")) {
                pcDeviceLimit = obj.optInt("pcDeviceLimit");
            }
        }
    }

    /**
     * Unlike the org.json path, each field changes only when its key is present. A present but
     * non-numeric value reads as 0, and a non-text resultMsg becomes null.
     */
    public void parseJsonByJackson(String jsonString) throws IOException {

        if ( TextUtils.isEmpty( jsonString ) ) {
            return ;
        }

        mMapper       = new ObjectMapper();

        mJsonRootNode = mMapper.readTree(jsonString);

        if ( mJsonRootNode.has("resultCode") ) {
            resultCode = mJsonRootNode.path("resultCode").intValue();
        }

        if ( mJsonRootNode.has("resultMsg") ) {
            resultMsg  = mJsonRootNode.path("resultMsg").textValue();
        }

        if ( mJsonRootNode.has("deviceLimit") ) {
            deviceLimit = mJsonRootNode.path("deviceLimit").intValue();
        }

        if ( mJsonRootNode.has("level") ) {
            level = mJsonRootNode.path("level").intValue();
        }

        if ( mJsonRootNode.has("mobileDeviceLimit") ) {
            mobileDeviceLimit = mJsonRootNode.path("mobileDeviceLimit").intValue();
        }

        if ( mJsonRootNode.has("pcDeviceLimit") ) {
            pcDeviceLimit = mJsonRootNode.path("pcDeviceLimit").intValue();
        }

        mJsonRootNode.path("deviceList");
    }
}
