/*
 * Builds one outgoing socket message. The constructor takes the target accounts and the payload,
 * stamps a fresh UUID and a nine-digit random number, and fills in the sender from the current
 * meeting number when one exists. The constructor and setters pass their arguments through
 * Kotlin's null checks, which throw on null.
 */
package com.zennotec.moudle.socket;

import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Set;
import java.util.UUID;

public final class SocketModel {

    @NotNull
    public Object content;
    @NotNull
    public String msgId;
    public int msgRandom;
    @NotNull
    public Set<String> toAccounts;
    @NotNull
    public String fromAccount;

    @NotNull
    public final Object getContent() {
        return this.content;
    }

    @NotNull
    public final String getFromAccount() {
        return this.fromAccount;
    }

    @NotNull
    public final String getMsgId() {
        return this.msgId;
    }

    public final int getMsgRandom() {
        return this.msgRandom;
    }

    @NotNull
    public final Set<String> getToAccounts() {
        return this.toAccounts;
    }

    public final void setContent(@NotNull Object content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final void setFromAccount(@NotNull String fromAccount) {
        Intrinsics.checkNotNullParameter(fromAccount, "<set-?>");
        this.fromAccount = fromAccount;
    }

    public final void setMsgId(@NotNull String msgId) {
        Intrinsics.checkNotNullParameter(msgId, "<set-?>");
        this.msgId = msgId;
    }

    public final void setMsgRandom(int msgRandom) {
        this.msgRandom = msgRandom;
    }

    public final void setToAccounts(@NotNull Set<String> toAccounts) {
        Intrinsics.checkNotNullParameter(toAccounts, "<set-?>");
        this.toAccounts = toAccounts;
    }

    public SocketModel(@NotNull Set<String> toAccounts, @NotNull Object content) {
        Intrinsics.checkNotNullParameter(toAccounts, "toAccounts");
        Intrinsics.checkNotNullParameter(content, "content");
        this.toAccounts = toAccounts;
        this.content = content;
        this.fromAccount = "";
        // Each instance gets its own UUID string as msgId, so two messages built from the same
        // arguments still differ. The msgRandom step after it maps Math.random() in [0,1) to the
        // range 100000000 to 999999999. For example, 0.5 gives 5.5 × 100000000 = 550000000, which
        // stays below the int limit.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        this.msgId = uuid;
        // random nine-digit number
        this.msgRandom = (int) ((Math.random() * 9 + 1) * 100000000);
        // With no meeting number, fromAccount keeps the empty string set above. Otherwise the
        // decrypted value goes through setFromAccount, whose null check applies to what decrypt2
        // returns.
        String meetItem = YhyApplication.Companion.getMeetingNo();
        if (meetItem != null) {
            this.setFromAccount(Tools.INSTANCE.decrypt2(meetItem));
        }
    }
}
