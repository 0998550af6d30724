/* Stand-in for the Baidu map SDK's MapPoi (a place label tapped on the map): empty, there are no labels here. */
package com.baidu.mapapi.map;

public class MapPoi {
}
