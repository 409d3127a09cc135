/*
 * Holds one chat entry. The id and time of its latest message can be updated, while the
 * description, icon resource, group and receiver id stay fixed. Equality, hashCode and toString
 * cover all six fields, including the two mutable ones.
 */
package app.chat;

import com.zennotec.yhy.ys.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatInfo {

    /**
     * Mutable, like lastChatTimestamp, so one entry can follow the newest message.
     */
    public String lastChatId;

    public long lastChatTimestamp;

    public final String des;

    public final int imgSrc;

    public final String group;

    public final String receiverId;

    /**
     * Throws on a null lastChatId, des, group or receiverId. imgSrc is a drawable resource id and
     * is not checked.
     */
    public ChatInfo(
            String lastChatId,
            long lastChatTimestamp,
            String des,
            int imgSrc,
            String group,
            String receiverId
    ) {
        Intrinsics.checkNotNullParameter(lastChatId, "lastChatId");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(receiverId, "receiverId");
        this.lastChatId = lastChatId;
        this.lastChatTimestamp = lastChatTimestamp;
        this.des = des;
        this.imgSrc = imgSrc;
        this.group = group;
        this.receiverId = receiverId;
    }

    public final String getDes() {
        return this.des;
    }

    public final String getGroup() {
        return this.group;
    }

    public final int getImgSrc() {
        return this.imgSrc;
    }

    public final String getLastChatId() {
        return this.lastChatId;
    }

    public final long getLastChatTimestamp() {
        return this.lastChatTimestamp;
    }

    public final String getReceiverId() {
        return this.receiverId;
    }

    public final void setLastChatId(String lastChatId) {
        Intrinsics.checkNotNullParameter(lastChatId, "<set-?>");
        this.lastChatId = lastChatId;
    }

    public final void setLastChatTimestamp(long lastChatTimestamp) {
        this.lastChatTimestamp = lastChatTimestamp;
    }

    /**
     * Each bit of mask replaces one argument with its default, in parameter order: 1 sets
     * lastChatId to empty, 2 sets the timestamp to 0, 4 sets des to a fixed label, 8 sets imgSrc
     * to the group chat icon, 16 sets group to "1", and 32 sets receiverId to empty. Example: mask
     * 5 defaults lastChatId and des and keeps the rest. The marker is not read.
     */
    public ChatInfo(
            String lastChatId,
            long lastChatTimestamp,
            String des,
            int imgSrc,
            String group,
            String receiverId,
            int mask,
            DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : lastChatId, (mask & 2) != 0 ? 0L : lastChatTimestamp, (mask & 4) != 0 ? "所有人" : des, (mask & 8) != 0 ? R.mipmap.icon_chat_group : imgSrc, (mask & 16) != 0 ? "1" : group, (mask & 32) != 0 ? "" : receiverId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatInfo)) {
            return false;
        }
        ChatInfo chatInfo = (ChatInfo) obj;
        if (!Intrinsics.areEqual(this.lastChatId, chatInfo.lastChatId)) {
            return false;
        }
        if (this.lastChatTimestamp != chatInfo.lastChatTimestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.des, chatInfo.des)) {
            return false;
        }
        if (this.imgSrc != chatInfo.imgSrc) {
            return false;
        }
        if (!Intrinsics.areEqual(this.group, chatInfo.group)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.receiverId, chatInfo.receiverId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.lastChatId.hashCode();
        // Standard combination with multiplier 31 over all six fields, in the same order as
        // equals. Int overflow simply wraps.
        return (((((((((result * 31) + Long.hashCode(this.lastChatTimestamp)) * 31) + this.des.hashCode()) * 31) + this.imgSrc) * 31) + this.group.hashCode()) * 31) + this.receiverId.hashCode();
    }

    @Override
    public String toString() {
        return "ChatInfo(lastChatId=" + this.lastChatId + ", lastChatTimestamp=" + this.lastChatTimestamp + ", des=" + this.des + ", imgSrc=" + this.imgSrc + ", group=" + this.group + ", receiverId=" + this.receiverId + ')';
    }

    public ChatInfo() {
        // Mask 63 sets all six bits, so every null passed here is replaced by its default before
        // the checks in the main constructor run.
        this(null, 0L, null, 0, null, null, 63, null);
    }
}
