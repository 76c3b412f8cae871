package com.alnora.bhgy.map;

import com.alnora.bhgy.service.GeoCoordinate;
import com.alnora.bhgy.trace.TraceLine;

import java.util.List;

/**
 * What a map layout asks of the screen that shows it, and the events it sends back.
 */
public interface IMapAction {
    void sendMapParam(float zoom, double lat, double lng);

    boolean btnChange(boolean ischeck);

    boolean isCache();

    String getCacheParam();

    void RangeChange(boolean ischange);

    List<Integer> getCurrentRouteList();

    boolean isDrawTourLine();

    void markerClick(Object tag);

    void sendMapCenter(double lat, double lng);

    TraceLine getTraceLine();

    int getInitMapType();

    int getSelectSpotId();

    boolean isShowSpot();

    boolean isLineAnimate();

    GeoCoordinate getLastCoord();

    float getMapZoom();

    int getTemplateType();

    void footAnimEvent(int type);

    void mapOnClick();

    boolean isSnapsshot();

    boolean isMarkerClick();

    List<Integer> getCustomSpotTypes();

    void mapCameraChangeFinish(float zoom, GeoCoordinate minCoord, GeoCoordinate maxCoord);

    void sceneMapFull(int scene_id);
}
