// Stand-in for the video-call SDK, which no registry serves: the face position type that
// com/valvirex/sdk/model/AIParam lists (it writes the list as Serializable). Nothing reads one.
package com.valvirex.sdk.model;

import java.io.Serializable;

public class FacePosition implements Serializable {
}
