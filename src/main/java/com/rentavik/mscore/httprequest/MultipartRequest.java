/*
 * POST upload that sends one file's bytes as a multipart form, with cookie handling inherited from
 * JsonCookieRequest and a JSON object reply. The constructor fills a MultipartEntityBuilder with
 * the file part, its name and a key of avatar or forum. getBody builds the entity and serializes
 * it. getBodyContentType then reads the boundary-bearing content type from that built entity, so
 * getBody has to run first.
 */
package com.rentavik.mscore.httprequest;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntityBuilder;
import ch.boye.httpclientandroidlib.entity.mime.content.ByteArrayBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class MultipartRequest extends JsonCookieRequest {

    private static final String FILE_PART_NAME = "file";

    byte[] data;
    String fileName;
    /**
     * Static, so all instances share it; the constructor sets it and uses it at once in
     * buildMultipartEntity, so each request gets the key chosen for it.
     */
    static private String key;

    Context context;

    MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
    HttpEntity httpentity;

    public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                            byte[] data, String fileName, boolean isAvatar, Context ctx) {
        super(Method.POST, url, null, listener, errorListener, ctx);
        context = ctx;
        this.data = data;
        this.fileName = fileName;

        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        key = isAvatar ? "avatar" : "forum";
        buildMultipartEntity();
    }

    private void buildMultipartEntity() {
        entityBuilder.addPart(FILE_PART_NAME, new ByteArrayBody(data, fileName));

        try {
            entityBuilder.addPart("name", new StringBody(fileName));
            entityBuilder.addPart("key", new StringBody(key));
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        return httpentity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            httpentity = entityBuilder.build();
            httpentity.writeTo(bos);
        } catch (final IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }
}
