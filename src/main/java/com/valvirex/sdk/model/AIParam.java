package com.valvirex.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Parcelable is implemented by Java serialization, so the whole object goes through
 * writeSerializable. The positionVec list and every FacePosition must be serializable, or writing
 * the parcel throws.
 */
public class AIParam implements Parcelable, Serializable {

    public String callUri;

    public long participantId;

    public int type;

    public int seq;

    // 人脸框位置信息
    public List<FacePosition> positionVec;

    /**
     * @return long return the participantId
     */
    public long getParticipantId() {
        return participantId;
    }

    /**
     * @param participantId the participantId to set
     */
    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    /**
     * @return int return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return List<FacePosition> return the positionVec
     */
    public List<FacePosition> getPositionVec() {
        return positionVec;
    }

    /**
     * @param positionVec the positionVec to set
     */
    public void setPositionVec(List<FacePosition> positionVec) {
        this.positionVec = positionVec;
    }

    /**
     * @return int return the seq
     */
    public int getSeq() {
        return seq;
    }

    /**
     * @param seq the seq to set
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * @return String return the callUri
     */
    public String getCallUri() {
        return callUri;
    }

    /**
     * @param callUri the callUri to set
     */
    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    @Override
    public String toString() {
        return "AIParam{" +
                "participantId=" + participantId +
                "callUri=" + callUri +
                ", type=" + type +
                ", seq=" + seq +
                ", positionVec=" + positionVec +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored. Reading back gives a new object whose list is a deserialized
        // copy.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AIParam> CREATOR = new Creator<AIParam>() {
        @Override
        public AIParam createFromParcel(Parcel in) {
            // The cast assumes the parcel was written by writeToParcel above. Any other
            // serializable object throws ClassCastException.
            return (AIParam) in.readSerializable();
        }

        @Override
        public AIParam[] newArray(int size) {
            return new AIParam[size];
        }
    };

}
