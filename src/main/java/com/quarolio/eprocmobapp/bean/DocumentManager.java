/*
 * Turns a JSON response string into a list of DocumentBean objects, one for each entry of its
 * "docArray" array, copying six string fields from each entry. Parse errors are caught and
 * printed, and the entries collected so far are returned, so the result is never null.
 */
package com.quarolio.eprocmobapp.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentManager {
    /**
     * These fields are reused on every pass. A new DocumentBean is created each time, so the list
     * holds distinct objects, but after the call the fields still point at the last entry parsed.
     */
    private JSONObject object = null;
    private DocumentBean documentBean = null;

    public List<DocumentBean> getDocumentList(String responseData) {
        List<DocumentBean> result = new ArrayList<DocumentBean>();
        try {
            if (responseData != null) {
                // Malformed text throws here, and the catch below returns the list still empty.
                JSONObject jsonObject = new JSONObject(responseData);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("docArray");
                    // a response without "docArray" yields an empty list
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            documentBean = new DocumentBean();
                            // getJSONObject throws if an element is not an object. The catch then
                            // returns only the entries already added; for example, a bad element
                            // at index 2 leaves a list of two.
                            object = jsonArray.getJSONObject(j);
                            documentBean.setDocId(object.optString("docid"));
                            documentBean.setDocName(object.optString("docname"));
                            documentBean.setDocDesciption(object.optString("description"));
                            documentBean.setFileSize(object.optString("filesize"));
                            documentBean.setStatus(object.optString("status"));
                            documentBean.setDateTime(object.optString("mappedOn"));
                            result.add(documentBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
