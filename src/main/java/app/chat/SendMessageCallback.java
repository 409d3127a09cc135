/*
 * Tracks the send state of a text message in the view: 1 while the request runs, 0 when the server
 * answers with code 200, and 2 for any other code or an error. The message is added when the
 * request starts and inserted again with its result.
 */
package app.chat;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.moudle.chat.ChatMessage;

import app.net.DownloadObserver;

import io.reactivex.disposables.Disposable;

public final class SendMessageCallback extends DownloadObserver<JSONObject> {
  public final ChatMessage chatMessage;
  public final ChatPresenter presenter;

  public SendMessageCallback(ChatMessage chatMessage, ChatPresenter presenter) {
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
    chatMessage.setState(1);
    this.presenter.getView().addMessage(this.chatMessage);
  }

  @Override
  public void onSuccess(JSONObject responseJson) {
    ChatMessage message = this.chatMessage;
    int state = 2;
    if (responseJson.getInteger("code") != null && responseJson.getInteger("code") == 200) {
      state = 0;
    }

    message.setState(state);
    // Chat id and timestamp are read from the top level of the reply, not from a data object.
    if (responseJson.getInteger("code") != null && responseJson.getInteger("code") == 200) {
      this.chatMessage.setChatId(responseJson.getString("chatId"));
      this.chatMessage.setTimestamp(responseJson.getLong("timestamp"));
    }

    this.presenter.getView().insertMessage(this.chatMessage);
  }
}
