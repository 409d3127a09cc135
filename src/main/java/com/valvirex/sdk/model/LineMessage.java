/*
 * Represents one drawn line as a LineType message: line-level fields plus an ordered list of
 * PointInfo points, which toJson turns into a JSON object with type, o, cid and a point array.
 * Only those four keys are written; seq, id and the message's own c stay out of the JSON.
 */
package com.valvirex.sdk.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineMessage extends BaseMessage {


    public String cid;
    public long seq;
    public String id;
    public int c;
    public int o = 0;
    /**
     * Starts empty, and getP returns this list itself, so callers append points straight to it;
     * list order becomes the order of the JSON array.
     */
    public ArrayList<PointInfo> p = new ArrayList<>();

    public LineMessage() {
        super(LineType);
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }

    public ArrayList<PointInfo> getP() {
        return p;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    /**
     * Returns null instead of throwing when org.json reports an error while the object is built.
     */
    public String toJson() {
        JSONObject message = new JSONObject();
        try {
            message.put("type", getType());
            message.put("o", getO());
            message.put("cid", getCid());
            JSONArray pointArray = new JSONArray();
            for (PointInfo pointInfo : getP()) {
                JSONObject point = new JSONObject();
                point.put("x", pointInfo.getX());
                point.put("y", pointInfo.getY());
                // The width w decides what each point carries: w 3 writes x, y, w and c; w 0
                // writes x, y and w; the default -1 writes only x and y.
                if (pointInfo.getW() > 0){
                    point.put("w", pointInfo.getW());
                    point.put("c", pointInfo.getC());
                }else if(pointInfo.getW() == 0){
                    point.put("w", pointInfo.getW());
                }
                pointArray.put(point);
            }
            message.put("p", pointArray);

        } catch (JSONException e) {
            return null;
        }
        return message.toString();
    }


    public static class PointInfo {
        public int x;

        public int y;

        public String c;

        public int w;

        public PointInfo() {
            this.x = 0;
            this.y = 0;
            this.c = "";
            // -1 means no width, which makes toJson leave both w and c out for this point.
            this.w = -1;
        }

        public String getC() {
            return c;
        }

        public int getW() {
            return w;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }


    }

}
