/*
 * Declares the callbacks a map layout uses, each with a default so a screen overrides only what it
 * needs. By default, spots are shown with no custom type list, and there is no cache, trace line
 * or last coordinate. The default selected spot is -1 and the default zoom is 0. Every event
 * method does nothing unless overridden.
 */
package com.alnora.bhgy.map;

import com.alnora.bhgy.service.GeoCoordinate;
import com.alnora.bhgy.trace.TraceLine;

import java.util.List;

/**
 * What a map layout asks of the screen that shows it, and the events it sends back; by default
 * nothing is asked and the events are ignored.
 */
public interface IMapAction {
    default void sendMapParam(float zoom, double lat, double lng) {}

    default boolean btnChange(boolean ischeck) { return false; }

    default boolean isCache() { return false; }

    default String getCacheParam() { return null; }

    default void RangeChange(boolean ischange) {}

    default List<Integer> getCurrentRouteList() { return null; }

    default boolean isDrawTourLine() { return false; }

    /**
     * Receives the scene or spot object that the layouts attach to the tapped marker.
     */
    default void markerClick(Object tag) {}

    default void sendMapCenter(double lat, double lng) {}

    default TraceLine getTraceLine() { return null; }

    default int getInitMapType() { return 105; }

    default int getSelectSpotId() { return -1; }

    /**
     * AbstractMapLayout checks this for each spot; returning false leaves only the scene markers.
     */
    default boolean isShowSpot() { return true; }

    default boolean isLineAnimate() { return false; }

    default GeoCoordinate getLastCoord() { return null; }

    default float getMapZoom() { return 0; }

    default int getTemplateType() { return 1; }

    default void footAnimEvent(int type) {}

    default void mapOnClick() {}

    default boolean isSnapsshot() { return false; }

    default boolean isMarkerClick() { return false; }

    /**
     * With null, AbstractMapLayout shows spots of every type; with an empty list, contains always
     * fails, so no spots are shown.
     */
    default List<Integer> getCustomSpotTypes() { return null; }

    default void mapCameraChangeFinish(float zoom, GeoCoordinate minCoord, GeoCoordinate maxCoord) {}

    default void sceneMapFull(int scene_id) {}
}
