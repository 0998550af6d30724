/* Stand-in for the Baidu map SDK's Polyline: a line overlay (none is ever drawn here). */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
