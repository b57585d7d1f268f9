/* Stand-in for the Google Maps SDK's GoogleMap (which needs Google Play services and a renderer): keeps what the app adds, the camera state, style and UI settings; draws nothing. Padding and listeners are taken and not kept: taps are played by calling MapsActivity.onMapClick / onMarkerClick. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(0, 0)).build();
    private MapStyleOptions mapStyle;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Keeps the options as the drawn line; returns them (the app ignores the result). */
    public PolylineOptions addPolyline(PolylineOptions options) {
        polylines.add(options);
        return options;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition();
    }

    /** Applies the update at once (there are no frames to animate) and then reports it finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.getCameraPosition();
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Nothing to stop: animations finish when started. */
    public void stopAnimation() {
    }

    /** Nothing to reset: no zoom limits are kept. */
    public void resetMinMaxZoomPreference() {
    }

    /** Nothing to pad: the map draws nothing. */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /** Keeps the style; returns false when its text is not a JSON array of style rules. A null style clears it. */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Not kept: taps are played by calling the app's handler. */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /** Not kept: taps are played by calling the app's handler. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
