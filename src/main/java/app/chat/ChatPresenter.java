/*
 * Runs the chat screen's network work for a meeting: sending text and file messages, downloading
 * attachments, loading chat history and building the list of people the user can chat with.
 * Operations read the current meeting and participant from YhyApplication, call MeetingApi and
 * report back through the ChatFragment view. The view's chat map is shared state:
 * FileDownloadCallback puts a running download in it under the message's chat id and takes it out
 * when done, and downloadFile turns down a second request while that entry exists. Text and file
 * sends hand the message to SendMessageCallback or SendFileCallback, which set its state and show
 * it in the view.
 */
package app.chat;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.chat.ChatFragment;
import com.zennotec.moudle.chat.ChatMessage;
import com.zennotec.moudle.meet.Clerk;
import com.zennotec.moudle.meet.Participant;
import com.zennotec.yhy.ys.R;

import app.conference.CallManager;
import app.file.FileHelper;
import app.meeting.api.MeetingApi;
import app.file.model.FileModel;
import app.ui.mvp.fragment.BasePresenter;
import app.net.DownloadObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class ChatPresenter extends BasePresenter<ChatFragment> {

  //发送消息
  public void sendTextMessage(ChatInfo chatInfo, String content) {
    ChatMessage chatMessage = new ChatMessage();
    chatMessage.setReserveId(YhyApplication.Companion.getMeetItem().getReserveId());
    chatMessage.setSenderId(YhyApplication.Companion.getParticipant().getId());
    // The sender label is the decrypted participant name followed by the title in parentheses, so
    // a name X with title Y gives "X(Y)".
    chatMessage.setSender(
        Tools.INSTANCE.decrypt2(YhyApplication.Companion.getParticipant().getName())
            + "("
            + YhyApplication.Companion.getParticipant().getTitle()
            + ")");
    chatMessage.setReceiverId(chatInfo.getReceiverId());
    chatMessage.setReceiver(chatInfo.getDes());
    chatMessage.setContent(content);
    // Content type "1" marks plain text; sendFileMessage uses "2" for file messages.
    chatMessage.setContentType("1");
    chatMessage.setJbfy(YhyApplication.Companion.getMeetItem().getJbfy());
    chatMessage.setGroupChat(chatInfo.getGroup());
    chatMessage.setReservePattern(YhyApplication.Companion.getMeetItem().getReservePattern());
    // The whole message is serialized with fastjson as the request body; SendMessageCallback shows
    // it in the view when the request starts and updates its state when the reply or an error
    // arrives.
    var message = MeetingApi.INSTANCE.sendChat(JSON.toJSONString(chatMessage));
    message.subscribe(new SendMessageCallback(chatMessage, this));
  }

  //下载文件
  public void downloadFile(final ChatMessage chatMessage) {
    // A message that already carries a usable File or Uri is opened at once and nothing is
    // fetched; a download finished earlier in this session is opened this way, because
    // FileDownloadCallback stores the FileModel on the message.
    if (tryOpenLocalFile(chatMessage)) return;
    // An entry under this chat id means FileDownloadCallback's request is still running; it goes
    // in at onStart and comes out at onFinish.
    if (getView().getChatMap().containsKey(chatMessage.getChatId())) {
      getView().showToast(CallManager.instance.getTextConfig().getFileDowningRemind());
      return;
    }
    // The cache name keeps only the last path part of the file name, so a name holding directories
    // cannot reach outside the message's own folder under "chat", where attachments of the same
    // name from different messages stay apart.
    File localFile =
        FileHelper.instance.getCacheFile(
            "chat/" + chatMessage.getChatId(), localFileName(chatMessage.getFileName()));
    // A file left in the cache by an earlier download is reused: its FileModel is attached so
    // later calls take the quick path, and then it is opened.
    if (localFile.exists()) {
      chatMessage.setFileModel(
          new FileModel(localFile, FileModel.getMimeType(localFile)));
      tryOpenLocalFile(chatMessage);
      return;
    }
    // For file messages built by sendFileMessage, the content holds the preKey from the upload
    // step, and here it is exchanged for a download URL.
    var disposable =
        MeetingApi.INSTANCE.getDownUrl(chatMessage.getContent()); // 先查询下载地址 再请求下载
    disposable.subscribe(
        new DownloadObserver<JSONObject>() {
          @Override
          public void onFailure(Throwable e) {
            getView().showToast(CallManager.instance.getTextConfig().getFileDownLoadFailRemind());
            BaseDialogExtKt.dismissBaseLoading();
          }

          @Override
          public void onStart(Disposable disposable) {
            BaseDialogExtKt.showBaseLoading(getView(), true, app.conference.basic.R.color.black);
          }

          @Override
          public void onSuccess(JSONObject responseJson) {
            // The loading dialog is closed before the code is checked, so it closes on both
            // outcomes; a missing code or any code other than 200 counts as failure.
            BaseDialogExtKt.dismissBaseLoading();
            if (responseJson.getInteger("code") == null
                || responseJson.getInteger("code") != 200) {
              getView().showToast(CallManager.instance.getTextConfig().getFileDownLoadFailRemind());
              return;
            }
            JSONObject dataJson = responseJson.getJSONObject("data");
            String downUrl = dataJson.getString("downloadUrl");
            // The callback gets the same File, so a failed transfer can delete whatever was partly
            // written.
            var fileDownloadCallback = new FileDownloadCallback(chatMessage, localFile);
            MeetingApi.INSTANCE
                .downloadEvidence(downUrl)
                .map(
                    responseBody -> {
                      // writeResponse stores the body in localFile during the map step; the empty
                      // JSONObject only carries completion on to FileDownloadCallback, which does
                      // not open the file, so opening it takes a later call.
                      JSONObject tempJsonObject = new JSONObject();
                      fileDownloadCallback.writeResponse(responseBody, localFile, tempJsonObject);
                      return tempJsonObject;
                    })
                .subscribe(fileDownloadCallback);
          }
        });
  }

  //发送文件消息
  public void sendFileMessage(final FileModel fileModel, ChatInfo chatInfo) {
    // The suffix keeps the dot: "report.pdf" gives dotIndex 6 and ".pdf", while "README" has no
    // dot and gives an empty suffix.
    int dotIndex = fileModel.getDisplayName().lastIndexOf(".");
    String suffixStr =
        dotIndex >= 0 ? fileModel.getDisplayName().substring(dotIndex) : ""; //获取文件后缀
    final ChatMessage chatMessage = new ChatMessage();
    chatMessage.setFileModel(fileModel);
    chatMessage.setReserveId(YhyApplication.Companion.getMeetItem().getReserveId());
    chatMessage.setSenderId(YhyApplication.Companion.getParticipant().getId());
    chatMessage.setSender(
        Tools.INSTANCE.decrypt2(YhyApplication.Companion.getParticipant().getName())
            + "("
            + YhyApplication.Companion.getParticipant().getTitle()
            + ")");
    chatMessage.setReceiverId(chatInfo.getReceiverId());
    chatMessage.setReceiver(chatInfo.getDes());
    chatMessage.setContentType("2");
    // File type "1" goes to image suffixes, "2" to video suffixes and "3" to everything else,
    // judged from the suffix alone.
    chatMessage.setFileType(
        FileHelper.instance.isImageFile(suffixStr)
            ? "1"
            : (FileHelper.instance.isVideoFile(suffixStr) ? "2" : "3"));
    chatMessage.setFileSuffix(suffixStr);
    chatMessage.setFileName(fileModel.getDisplayName());
    chatMessage.setFileSize(fileModel.getSize());
    chatMessage.setGroupChat(chatInfo.getGroup());
    chatMessage.setReservePattern(YhyApplication.Companion.getMeetItem().getReservePattern());
    // Reading is deferred: this Observable does nothing until the flatMap below subscribes to it,
    // which happens only after the upload URL reply has code 200, and it then runs on the io
    // scheduler. The whole file is held in memory as one array.
    Observable<byte[]> observable =
        Observable.<byte[]>create(
                emit -> {
                  try {
                    if (fileModel.getUri() != null) {
                      try (var inputStream =
                          getView()
                              .requireContext()
                              .getContentResolver()
                              .openInputStream(fileModel.getUri())) {
                        // With a null stream an error is emitted, so no upload follows.
                        if (inputStream == null) {
                          emit.onError(new NullPointerException("文件转换失败"));
                          return;
                        }
                        // The Uri case copies the stream in 1024-byte chunks until read returns
                        // -1.
                        var bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int n;
                        while ((n = inputStream.read(buffer)) != -1) {
                          bos.write(buffer, 0, n);
                        }
                        var bytes = bos.toByteArray();
                        emit.onNext(bytes);
                        bos.close();
                        emit.onComplete();
                      }
                    } else if (fileModel.getFile() != null) {
                      // The File case reads into an array sized to the file's length.
                      try (FileInputStream fis = new FileInputStream(fileModel.getFile())) {
                        byte[] buffer = new byte[(int) fileModel.getFile().length()];
                        if (fis.read(buffer) != -1) {
                          emit.onNext(buffer);
                          emit.onComplete();
                        } else {
                          emit.onError(new NullPointerException("文件转换失败"));
                        }
                      }
                    } else {
                      emit.onError(new NullPointerException("数据丢失..."));
                    }
                  } catch (Exception ex) {
                    // Any exception from opening or reading ends up as this error, so
                    // SendFileCallback.onFailure marks the message failed (state 2) and nothing is
                    // uploaded or sent.
                    emit.onError(new NullPointerException("转换错误."));
                  }
                })
            .subscribeOn(Schedulers.io());
    // The upload URL is requested for the "chat" folder under the display name; its reply decides
    // whether reading and uploading happen at all.
    var uploadDisposable =
        MeetingApi.INSTANCE.getUploadUrl("chat", fileModel.getDisplayName());

    uploadDisposable
        .filter(
            responseJson -> {
              // Without code 200 the message is shown as failed (state 2) and filtered out, so the
              // chain completes without reading, uploading or sending; a missing code and a wrong
              // code are handled the same way.
              if (responseJson.containsKey("code")) {
                if (responseJson.getIntValue("code") == 200) {
                  return true;
                }
                chatMessage.setState(2);
                getView().insertMessage(chatMessage);
                return false;
              }
              chatMessage.setState(2);
              getView().insertMessage(chatMessage);
              return false;
            })
        .flatMap(
            jsonObject ->
                observable.flatMap(
                    bytes -> {
                      // The preKey becomes the message content that downloadFile later passes to
                      // getDownUrl, and preUrl is where the bytes are uploaded.
                      chatMessage.setContent(jsonObject.getJSONObject("data").getString("preKey"));
                      var url = jsonObject.getJSONObject("data").getString("preUrl");
                      return MeetingApi.INSTANCE.uploadEvidence(bytes, url);
                    }))
        .filter(response -> true)
        .flatMap(s -> MeetingApi.INSTANCE.sendChat(JSON.toJSONString(chatMessage)))
        .observeOn(AndroidSchedulers.mainThread()) // a read error arrives on the io thread
        .subscribe(new SendFileCallback(chatMessage, this));
  }

  // 加载段落
  public void loadChatHistory(ChatInfo info) {
    // Requests history relative to the last chat id and timestamp held in the ChatInfo, scoped by
    // the group flag and the receiver id.
    MeetingApi.INSTANCE
        .getChatHistory(info.getLastChatId(), info.getLastChatTimestamp(), info.getGroup(),
            info.getReceiverId())
        .flatMap(
            responseJson -> {
              Observable<JSONObject> observable;
              // On failure the server's msg is shown when present, and an empty JSONObject lets
              // the chain complete without a read reset.
              if (responseJson.getInteger("code") == null
                  || responseJson.getInteger("code") != 200) {
                getView()
                    .showToast(
                        responseJson.containsKey("msg") ? responseJson.getString("msg") : "加载失败");
                observable = Observable.just(new JSONObject());
              } else {
                List<ChatMessage> messages = JSON
                    .parseArray(responseJson.getJSONObject("data").getJSONArray("rows").toString(), ChatMessage.class);
                // Rows are sorted by ascending timestamp before the view gets them, so timestamps
                // 30, 10, 20 reach the view as 10, 20, 30; lists of zero or one element skip the
                // sort.
                if(messages.size()>1) {
                  //时间正序
                  CollectionsKt.sortWith(messages, new Comparator<ChatMessage>() {
                    @Override
                    public int compare(ChatMessage o1, ChatMessage o2) {
                      return ComparisonsKt.compareValues(o1.getTimestamp(), o2.getTimestamp());
                    }
                  });
                }
                getView().addMessages(messages);
                List<String> chatIds = new ArrayList<>();
                Participant participant = YhyApplication.Companion.getParticipant();
                final String participantId = participant.getId();
                //筛选出未回复的消息
                for (ChatMessage chatMessage : messages) {
                  // A message counts as unread when the current participant's id is missing from
                  // its ack list and the participant did not send it; only those ids are reset to
                  // read.
                  if(!chatMessage.getAckList().contains(participantId) && !Objects.equals(chatMessage.getSenderId(), participantId)){
                    chatIds.add(chatMessage.getChatId());
                  }
                }
                // When nothing is unread, no request is made.
                if(chatIds.isEmpty()){
                  observable = Observable.just(new JSONObject());
                }else{
                  observable = MeetingApi.INSTANCE.resetMessageRead(chatIds);
                }
              }
              return observable;
            })
        .subscribe(
            new DownloadObserver<JSONObject>() {
              @Override
              public void onFailure(Throwable e) {
                getView().showToast("加载失败，网络错误");
              }
            });
  }

  /**
   * 加载聊天人员列表
   */
  public void loadParticipants() {
    // When the current participant's title group is 2, 0 or 7, the list is built only from meeting
    // data already held, and no request is made.
    if (YhyApplication.Companion.getParticipant().getTitleGroup() == 2
        || YhyApplication.Companion.getParticipant().getTitleGroup() == 0
        || YhyApplication.Companion.getParticipant().getTitleGroup() == 7) {
      List<ChatInfo> chatInfos = buildLocalParticipantList();
      getView().showChatPersons(chatInfos);
    } else {
      MeetingApi.INSTANCE
          .getLinePerson(YhyApplication.Companion.getMeetItem().getReserveId())
          .subscribe(
              new DownloadObserver<JSONObject>() {
                @Override
                public void onFailure(Throwable e) {
                  getView().showToast("加载失败，网络错误");
                  BaseDialogExtKt.dismissBaseLoading();
                }

                @Override
                public void onStart(Disposable disposable) {
                  super.onStart(disposable);
                  BaseDialogExtKt.showBaseLoading(getView(), false, app.conference.basic.R.color.black);
                }

                @Override
                public void onSuccess(JSONObject responseJson) {
                  BaseDialogExtKt.dismissBaseLoading();
                  List<ChatInfo> allPersons;
                  // On a failed reply the list holds only the group entry, or is empty when the
                  // reserve type is "23"; the entry built with 63 that buildParticipantList adds
                  // first is not included here.
                  if (responseJson.getInteger("code") == null
                      || responseJson.getInteger("code") != 200) {
                    allPersons = new ArrayList<>();
                    if (!Objects.equals(YhyApplication.Companion.getMeetItem().getReserveType(), "23")) {
                      ChatInfo chatInfo0 =
                          new ChatInfo(null, 0L, "审判组织成员", 0, "2", null, 43, null);
                      allPersons.add(chatInfo0);
                    }
                  } else {
                    var dataJson = responseJson.getJSONObject("data");
                    var chatInfos = buildParticipantList(dataJson);
                    allPersons = chatInfos;
                  }
                  getView().showChatPersons(allPersons);
                }
              });
    }
  }

  /**
   * Builds the chat target list in a fixed order: the entry built with 63, the group entry unless
   * the reserve type is "23", meeting participants, clerks, and then the server's participantList.
   */
  public List<ChatInfo> buildParticipantList(JSONObject dataJson) {
    List<ChatInfo> allPerson = new ArrayList<>();
    allPerson.add(new ChatInfo(null, 0L, null, 0, null, null, 63, null));
    if (!Objects.equals(YhyApplication.Companion.getMeetItem().getReserveType(), "23")) {
      ChatInfo chatInfo0 = new ChatInfo(null, 0L, "审判组织成员", 0, "2", null, 43, null);
      allPerson.add(chatInfo0);
    }
    for (Participant participant : YhyApplication.Companion.getMeetItem().getParticipants()) {
      // Title group 1 with title number "1" is taken unless it is the current participant; title
      // group 5 is taken even when it is the current participant, because the self check sits only
      // in the first branch.
      if ((!Objects.equals(participant.getId(), YhyApplication.Companion.getParticipant().getId())
              && participant.getTitleGroup() == 1
              && Objects.equals(participant.getTitleNumber(), "1"))
          || (participant.getTitleGroup() == 5)) {
        // Each label is the decrypted name with the title in parentheses, and the participant's id
        // becomes the receiver id.
        String des = Tools.INSTANCE.decrypt2(participant.getName()) + "("
            + participant.getTitle() + ")";
        ChatInfo chatInfo =
            new ChatInfo(
                null,
                0L,
                des,
                R.mipmap.icon_chat_jury,
                "0",
                participant.getId(),
                3,
                null);
        allPerson.add(chatInfo);
      }
    }
    for (Clerk clerk : YhyApplication.Companion.getMeetItem().getClerk()) {
      // Clerks are matched against the current participant by jury id, which also serves as their
      // receiver id.
      if (!Objects.equals(clerk.getJuryId(), YhyApplication.Companion.getParticipant().getId())) {
        String des =
            Tools.INSTANCE.decrypt2(clerk.getJuryName()) + "("
                + clerk.getJuryTitle() + ")";
        ChatInfo chatInfo =
            new ChatInfo(
                null,
                0L,
                des,
                R.mipmap.icon_chat_clerk,
                "0",
                clerk.getJuryId(),
                3,
                null);
        allPerson.add(chatInfo);
      }
    }
    // From the server list only title groups 2, 0 and 7 are taken.
    if (!Objects.equals(YhyApplication.Companion.getMeetItem().getReserveType(), "23")) {
      var participantList =
          JSON
              .parseArray(dataJson.getJSONArray("participantList").toString(), Participant.class);
      for (Participant participant : participantList) {
        if (participant.getTitleGroup() == 2
            || participant.getTitleGroup() == 0
            || participant.getTitleGroup() == 7) {
          String des =
              Tools.INSTANCE.decrypt2(participant.getName()) + "("
                  + participant.getTitle() + ")";
          ChatInfo chatInfo =
              new ChatInfo(
                  null,
                  0L,
                  des,
                  R.mipmap.icon_chat_jury,
                  "0",
                  participant.getId(),
                  3,
                  null);
          allPerson.add(chatInfo);
        }
      }
    } else {
      var participantList =
          JSON
              .parseArray(dataJson.getJSONArray("participantList").toString(), Participant.class);
      for (Participant participant : participantList) {
        if (
            participant.getTitleGroup() == 2
                || participant.getTitleGroup() == 0
                || participant.getTitleGroup() == 7
        ) {
          // With reserve type "23" group 2 is skipped as well, so this branch keeps only groups 0
          // and 7.
          if (participant.getTitleGroup() == 2) {
            continue;
          }
          String des =
              Tools.INSTANCE.decrypt2(participant.getName()) + "("
                  + participant.getTitle() + ")";
          ChatInfo chatInfo =
              new ChatInfo(
                  null,
                  0L,
                  des,
                  R.mipmap.icon_chat_jury,
                  "0",
                  participant.getId(),
                  3,
                  null);
          allPerson.add(chatInfo);
        }
      }
    }
    return allPerson;
  }

  /**
   * Same order as buildParticipantList, but without the group entry and the server list, and with
   * no check against the current participant, so the current participant can appear in their own
   * list.
   */
  public List<ChatInfo> buildLocalParticipantList() {
    List<ChatInfo> allPerson = new ArrayList<>();
    allPerson.add(new ChatInfo(null, 0L, null, 0, null, null, 63, null));
    for (Participant participant : YhyApplication.Companion.getMeetItem().getParticipants()) {
      if ((participant.getTitleGroup() == 1 && Objects.equals(participant.getTitleNumber(), "1"))
          || (participant.getTitleGroup() == 5)) {
        String des = Tools.INSTANCE.decrypt2(participant.getName()) + "("
            + participant.getTitle() + ")";
        ChatInfo chatInfo =
            new ChatInfo(
                null,
                0L,
                des,
                R.mipmap.icon_chat_jury,
                "0",
                participant.getId(),
                3,
                null);
        allPerson.add(chatInfo);
      }
    }
    for (Clerk clerk : YhyApplication.Companion.getMeetItem().getClerk()) {
      String des =
          Tools.INSTANCE.decrypt2(clerk.getJuryName()) + "("
              + clerk.getJuryTitle() + ")";
      ChatInfo chatInfo =
          new ChatInfo(
              null,
              0L,
              des,
              R.mipmap.icon_chat_clerk,
              "0",
              clerk.getJuryId(),
              3,
              null);
      allPerson.add(chatInfo);
    }
    return allPerson;
  }

  /**
   * Null stays null; "docs/a.txt" becomes "a.txt".
   */
  private static String localFileName(String fileName) {
    return fileName == null ? null : new File(fileName).getName();
  }

  /**
   * Wraps one chat id in the list form that resetMessageRead takes; the reply is not used.
   */
  public void markChatRead(String chatId) {
    List<String> chatIds = new ArrayList<>();
    chatIds.add(chatId);
    MeetingApi.INSTANCE.resetMessageRead(chatIds).subscribe();
  }

  /**
   * Prefers the local File, turned into a Uri by FileHelper; if that gives null, the model's own
   * Uri is tried. Returns true only when the view was asked to open something, which lets
   * downloadFile stop early.
   */
  public boolean tryOpenLocalFile(ChatMessage chatMessage) {
    final FileModel fileModel = chatMessage.getFileModel();
    if (fileModel != null && fileModel.getFile() != null) {
      Uri uri = FileHelper.instance.fileToUri(fileModel.getFile());
      if (uri != null) {
        getView().openFile(uri, fileModel.getMimeType(), fileModel.getDisplayName());
        return true;
      }
    }
    if (fileModel != null && fileModel.getUri() != null) {
      getView()
          .openFile(fileModel.getUri(), fileModel.getMimeType(), fileModel.getDisplayName());
      return true;
    }
    return false;
  }

  /**
   * Observer for one attachment download into one cache file; it ties the running request to the
   * view's chat map under the message's chat id.
   */
  public final class FileDownloadCallback extends DownloadObserver<JSONObject> {
    public final ChatMessage message;
    public final File file;

    public FileDownloadCallback(ChatMessage message, File file) {
      this.message = message;
      this.file = file;
    }

    @Override
    public void onStart(Disposable disposable) {
      super.onStart(disposable);
      // Registering the disposable here is what makes downloadFile report a download in progress
      // for this message.
      getView().getChatMap().put(this.message.getChatId(), disposable);
    }

    @Override
    public void onFailure(Throwable e) {
      super.onFailure(e);
      getView().showToast(CallManager.instance.getTextConfig().getFileDownLoadFailRemind());
      File it = this.file;
      // A partly written file is removed, so the exists() check in downloadFile will not later
      // open it as a finished download.
      if (it != null && it.isFile()) {
        if (this.file.exists()) {
          this.file.delete();
        }
      }
    }

    @Override
    public void onSuccess(JSONObject object) {
      super.onSuccess(object);
      // Attaching the FileModel lets the next downloadFile call open the file through
      // tryOpenLocalFile without going to the network.
      this.message
          .setFileModel(
              new FileModel(this.file, FileModel.getMimeType(this.file)));
      getView()
          .showToast(this.message.getFileName() + CallManager.instance.getTextConfig()
              .getDownLoadCompletedRemind());
    }

    @Override
    public void onFinish() {
      super.onFinish();
      // Removing the entry on finish lets the message be downloaded again once this request has
      // ended.
      getView().getChatMap().remove(this.message.getChatId());
    }
  }
}
