// Stand-in for the lighting SDK's response parser (not served by any registry). A bridge answers
// a JSON array of {"success": {path: value}} and {"error": {"type": code, "description": text}}.
package com.lighting.sdk.core.connection.json.parser;

import com.light.model.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResponseParser {

    /** The errors of the response, in order. */
    public List parseErrors(String response) throws JSONException {
        List errors = new ArrayList();
        JSONArray array = new JSONArray(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject error = array.getJSONObject(i).optJSONObject("error");
            if (error != null) {
                errors.add(new ApiResult(error.optInt("type"), error.optString("description", null)));
            }
        }
        return errors;
    }

    /** The confirmed values of the response, by path, each as its JSON text. */
    public Map parseSuccess(String response) throws JSONException {
        Map values = new HashMap();
        JSONArray array = new JSONArray(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject success = array.getJSONObject(i).optJSONObject("success");
            if (success != null) {
                for (Iterator<String> keys = success.keys(); keys.hasNext();) {
                    String key = keys.next();
                    values.put(key, String.valueOf(success.get(key)));
                }
            }
        }
        return values;
    }
}
