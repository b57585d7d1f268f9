/* Stand-in for the Google Maps SDK's Circle (drawn by the map renderer): keeps centre, radius in metres, colours and visibility; draws nothing. */
package com.google.android.gms.maps.model;

public final class Circle {
    private LatLng center;
    private double radius;
    private int strokeColor = 0xff000000;
    private int fillColor;
    private boolean visible = true;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        this.center = options.getCenter();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
