// Stand-in for the Baidu search SDK: a driving route made of one straight step.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The route is one straight two-point step, unlike the Baidu SDK's road-following steps;
 * getInstructions gives empty text where the SDK gives directions.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(LatLng from, LatLng to, int distance, int duration) {
        setStarting(RouteNode.location(from));
        setTerminal(RouteNode.location(to));
        setDistance(distance);
        setDuration(duration);
        List<DrivingStep> steps = new ArrayList<DrivingStep>();
        steps.add(new DrivingStep(from, to, distance, duration));
        setSteps(steps);
    }

    public static class DrivingStep extends RouteStep {
        private final RouteNode entrance;
        private final RouteNode exit;

        DrivingStep(LatLng from, LatLng to, int distance, int duration) {
            entrance = RouteNode.location(from);
            exit = RouteNode.location(to);
            setDistance(distance);
            setDuration(duration);
            List<LatLng> points = new ArrayList<LatLng>();
            points.add(from);
            points.add(to);
            setWayPoints(points);
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return "";
        }
    }
}
