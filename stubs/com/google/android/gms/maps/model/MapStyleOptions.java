/* Stand-in for the Google Maps SDK's MapStyleOptions: holds the JSON map style text, read from a raw resource. */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {
    private final String json;

    /**
     * Private here, while the Maps SDK has a public constructor that builds a style straight from
     * JSON text.
     */
    private MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new MapStyleOptions(new String(bytes.toByteArray(), "UTF-8"));
        } catch (IOException e) {
            throw new Resources.NotFoundException("cannot read style resource " + resourceId + ": " + e);
        }
    }

    public String getJson() {
        return json;
    }
}
