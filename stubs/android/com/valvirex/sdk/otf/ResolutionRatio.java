// Stand-in for the video-call SDK, which no registry serves: the stream resolutions
// f/i/y0/videogrid/GridLayoutBuilder asks for.
package com.valvirex.sdk.otf;

public enum ResolutionRatio { RESO_720P_BASE, RESO_1080P_HIGH }
