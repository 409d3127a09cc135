/*
 * Tracks the send state of a file message in the view: 1 while the request runs, 0 when the server
 * answers with code 200, and 2 for any other code or an error. addMessage shows the message when
 * sending starts, and insertMessage reports the result.
 */
package app.chat;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.moudle.chat.ChatMessage;

import app.net.DownloadObserver;

import io.reactivex.disposables.Disposable;

public final class SendFileCallback extends DownloadObserver<JSONObject> {
    public final ChatMessage chatMessage;
    public final ChatPresenter presenter;

    public SendFileCallback(ChatMessage chatMessage, ChatPresenter presenter) {
        super();
        this.chatMessage = chatMessage;
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        this.chatMessage.setState(2);
        this.presenter.getView().insertMessage(this.chatMessage);
    }

    @Override
    public void onStart(Disposable disposable) {
        super.onStart(disposable);
        this.chatMessage.setState(1);
        this.presenter.getView().addMessage(this.chatMessage);
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        ChatMessage message = this.chatMessage;
        int state = 2;
        // A missing code counts as failure, and in that case the message keeps no server chat id
        // or timestamp.
        if (responseJson.getInteger("code") != null && responseJson.getInteger("code") == 200) {
            state = 0;
        }

        message.setState(state);
        if (responseJson.getInteger("code") != null && responseJson.getInteger("code") == 200) {
            this.chatMessage.setChatId(responseJson.getString("chatId"));
            this.chatMessage.setTimestamp(responseJson.getLong("timestamp"));
        }

        this.presenter.getView().insertMessage(this.chatMessage);
    }
}
