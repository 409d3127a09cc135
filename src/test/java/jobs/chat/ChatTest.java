/*
 * Drives the chat page through the app's real UI under Robolectric, while the other participants'
 * side is played by plain HTTP calls to the test server's chat, file and history endpoints. Each
 * test starts with openChat, which launches to login, joins with the trial number, opens the chat
 * and waits for the app's socket; it records the activity in the static last, which the After
 * method uses to leave the hearing and unregister EventBus subscribers. Assertions read the chat
 * adapter's message list through contents, byContent and mine, or rows scrolled into view with
 * rowOf. The server's side is checked through stored, which reads the history the way a given
 * participant's client would. Each JSON call to the server goes through post, which fetches a
 * fresh client-credentials token for every request.
 */
package jobs.chat;

import static app.support.AppHarness.SERVER;
import static app.support.AppHarness.shown;
import static app.support.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.conference.CallManager;
import app.fileselect.page.FileSelectFragment;
import app.pdf.PdfFragment;
import app.support.AppHarness;
import app.ui.ids.ViewIds;
import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennotec.chat.ChatFragment;
import com.zennotec.login.LoginFragment;
import com.zennotec.moudle.chat.ChatMessage;
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment;
import com.zennotec.yhy.ys.R;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat page, reached from the conference's chat button as the plaintiff 张三 (80010013, P13 of
 * R1001). The judge 赵法官 (P11) and the clerk (P12) talk through the server stand-in's chat API, as
 * their own clients would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Participant ids used as senderId and receiverId in server calls; ME is also compared with a
     * message's sender to pick out the app user's own messages.
     */
    private static final String JUDGE = "P11", CLERK = "P12", ME = "P13";

    // ------------------------------------------------------------------ jobs

    @Test
    public void chatButtonOpensTheGroupChatAndBackReturnsToTheConference() throws Exception {
        Activity activity = openChat();
        assertEquals("所有人", text(activity, R.id.chatTitle));
        activity.onBackPressed();
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
    }

    @Test
    public void historyShowsTheLatestPageAndScrollingUpLoadsTheOlderOne() throws Exception {
        // The nanoTime suffix keeps this run's messages apart from messages that earlier tests
        // left in the same room's history.
        String tag = "分页" + System.nanoTime() + "-";
        for (int i = 1; i <= 20; i++) {
            say(JUDGE, "1", "", tag + i);
            // Keeps successive posts a few milliseconds apart, so their order in time follows i.
            Thread.sleep(3);
        }
        Activity activity = openChat();
        waitUntil("the latest page", () -> contents(activity).contains(tag + 20));
        // With 20 tagged messages as the newest in the room, the first page holds 6 to 20 but not
        // 5, so it is 15 messages long.
        assertTrue(contents(activity).contains(tag + 6));
        assertFalse(contents(activity).contains(tag + 5));
        // The history arrives in time order, the newest at the bottom.
        List<String> page = contents(activity).stream().filter(c -> c.startsWith(tag)).collect(Collectors.toList());
        assertEquals(tag + 20, page.get(page.size() - 1));

        RecyclerView list = activity.findViewById(R.id.chatList);
        // Scrolling far past the top reaches the first row, which is what makes the list ask for
        // the older page.
        list.scrollBy(0, -100_000);
        waitUntil("the older page", () -> contents(activity).contains(tag + 1));
        List<String> all = contents(activity).stream().filter(c -> c.startsWith(tag)).collect(Collectors.toList());
        assertEquals(tag + 1, all.get(0));
        // Both pages together hold exactly the 20 tagged messages, so the older page neither
        // repeats nor skips any of them.
        assertEquals(20, all.size());
    }

    @Test
    public void typedTextIsSentShownAsSentAndReachesTheServer() throws Exception {
        String question = "请原告陈述" + System.nanoTime();
        say(JUDGE, "1", "", question);
        Activity activity = openChat();
        // The user answers once the history is there.
        waitUntil("the history", () -> contents(activity).contains(question));
        String text = "原告发言" + System.nanoTime();
        ((EditText) activity.findViewById(R.id.editContent)).setText(text);
        activity.findViewById(R.id.sendMessageLay).performClick();
        // The input is cleared synchronously by the click, before the send has finished.
        assertEquals("", text(activity, R.id.editContent));
        waitUntil("the message sent", () -> {
            ChatMessage m = mine(activity, text);
            return m != null && m.getState() == 0 && m.getChatId() != null;
        });
        waitUntil("the row shown as sent", () -> {
            View row = rowOf(activity, mine(activity, text));
            // Both the sending spinner and the error mark must be gone for a row to count as sent.
            return row.findViewById(R.id.masterLoading).getVisibility() == View.GONE
                    && row.findViewById(R.id.masterErr).getVisibility() == View.GONE;
        });
        // Group history is read as the judge reads it, which proves that the message reached the
        // other side and not only the local list.
        JSONObject stored = stored(JUDGE, "1", "", text);
        assertEquals(mine(activity, text).getChatId(), stored.getString("chatId"));
        assertEquals(ME, stored.getString("senderId"));
    }

    @Test
    public void aFilePickedInThePickerIsUploadedAndSentAsAFileMessage() throws Exception {
        Activity activity = openChat();
        String name = "起诉状" + System.nanoTime() + ".docx";
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), "诉讼请求".getBytes(StandardCharsets.UTF_8));
        openStorageInFilePicker(activity);
        // A search opened and cancelled leaves no overlay over the list.
        activity.findViewById(R.id.toSearchLay).performClick();
        activity.findViewById(R.id.searchCancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.shadowLay).getVisibility());
        rowInPicker(activity, name).findViewById(R.id.checkboxLay).performClick();
        // The finish button returns to the chat and starts the upload of the checked file.
        activity.findViewById(R.id.finish).performClick();
        waitUntil("the chat page again", () -> shown(activity, ChatFragment.class) != null);
        waitUntil("the file message sent", () -> {
            ChatMessage m = mine(activity, name);
            return m != null && m.getState() == 0;
        });
        ChatMessage sent = mine(activity, name);
        // Content type "2" is the file message; contents and byContent treat only "1" as text.
        assertEquals("2", sent.getContentType());
        assertTrue(AppHarness.screen(activity).contains("fileName: " + name));
        // For a file message the content field holds the upload key, so it is also the key by
        // which the stored row is found.
        JSONObject stored = stored(JUDGE, "1", "", sent.getContent());
        assertEquals(name, stored.getString("fileName"));
        assertEquals(".docx", stored.getString("fileSuffix"));
        // The judge's client can download the uploaded bytes through the message's key.
        String url = post("/ots/api/v2/file/download/pre", new JSONObject().fluentPut("protocol", sent.getContent()))
                .getJSONObject("data").getString("downloadUrl");
        try (var in = new URL(url).openStream()) {
            assertEquals("诉讼请求", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aPdfTappedInTheChatPickerOpensWithItsPagesAndBackLeadsToThePickerThenTheChat() throws Exception {
        Activity activity = openChat();
        String name = "庭审提纲" + System.nanoTime() + ".pdf";
        AppHarness.placePdf(name, 3);
        openStorageInFilePicker(activity);
        View row = rowInPicker(activity, name);
        // The detail area opens the file, while the check box area selects it.
        row.findViewById(R.id.detailLay).performClick();
        waitUntil("the PDF page", () -> shown(activity, PdfFragment.class) != null);
        waitUntil("its three pages", () -> ((PDFView) activity.findViewById(R.id.pdfView)).getPageCount() == 3);
        activity.findViewById(R.id.pdfBack).performClick();
        waitUntil("the chat's file picker", () -> shown(activity, FileSelectFragment.class) != null);
        // The picker shown again must still carry pageRef 20 in its arguments.
        assertEquals(20, shown(activity, FileSelectFragment.class).getArguments().getInt("pageRef"));
        activity.findViewById(R.id.fileListBack).performClick();
        waitUntil("the chat page again", () -> shown(activity, ChatFragment.class) != null);
    }

    @Test
    public void tappingAFileMessageDownloadsItAndTappingAgainOpensIt() throws Exception {
        String name = "判决书" + System.nanoTime() + ".doc";
        // The judge uploads the bytes and posts the file message before the chat opens, so the
        // message comes in with the history.
        String chatId = judgeSendsFile(name, "本院认为");
        Activity activity = openChat();
        waitUntil("the file message", () -> byContent(activity, name) != null);
        rowOf(activity, byContent(activity, name)).performClick();
        // The download's end is seen through a toast whose text starts with the file name.
        waitUntil("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(name));
        File cached = new File(new File(activity.getExternalCacheDir(), "chat/" + chatId), name);
        assertEquals("本院认为", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

        // A second tap on a downloaded file opens it instead of downloading it again.
        rowOf(activity, byContent(activity, name)).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The URI ends with the file name, with its Chinese part percent-encoded as it appears in
        // a URI.
        assertTrue(viewer.getData().toString().endsWith(name.replace("判决书", "%E5%88%A4%E5%86%B3%E4%B9%A6")));
        // The viewer app must be granted read access to the URI.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Another file of the same name is downloaded on its own, not taken from the first one's copy.
        String secondId = judgeSendsFile(name, "第二份");
        waitUntil("the second file message", () -> chatFragment(activity).chatAdapter.getMessages().stream().anyMatch(m -> secondId.equals(m.getChatId())));
        ChatMessage second = chatFragment(activity).chatAdapter.getMessages().stream().filter(m -> secondId.equals(m.getChatId())).findFirst().get();
        rowOf(activity, second).performClick();
        File secondCached = new File(new File(activity.getExternalCacheDir(), "chat/" + secondId), name);
        // Waits for the full byte count: three CJK characters are 9 bytes in UTF-8, so a partly
        // written copy does not pass.
        waitUntil("the second download", () -> secondCached.length() == "第二份".getBytes(StandardCharsets.UTF_8).length);
        assertEquals("第二份", new String(Files.readAllBytes(secondCached.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pickingTheJudgeShowsTheirPrivateConversation() throws Exception {
        String tag = "私聊" + System.nanoTime();
        // Group flag "0" with receiver ME makes these private messages to the app user, one from
        // each of the two other participants.
        say(JUDGE, "0", ME, tag + "-法官");
        say(CLERK, "0", ME, tag + "-书记员");
        Activity activity = openChat();
        activity.findViewById(R.id.chatImg).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView persons = picker.findViewById(R.id.personList);
        // Rows are filled in once the partner list loads, so at least the group entry and both
        // participants must be laid out before reading.
        waitUntil("the partner list", () -> persons.getChildCount() >= 3);
        List<String> names = texts(persons);
        // The group entry comes first, then the judge, then the clerk.
        assertEquals(List.of("所有人", "赵法官(审判长)", "钱书记员(书记员)"), names.subList(0, 3));
        persons.getChildAt(names.indexOf("赵法官(审判长)")).performClick();
        assertEquals("赵法官(审判长)", text(activity, R.id.chatTitle));
        waitUntil("the private conversation", () -> contents(activity).contains(tag + "-法官"));
        // Only the judge's private message belongs here; the clerk's must stay out.
        assertFalse(contents(activity).contains(tag + "-书记员"));
        // Group messages with the history test's tag, if that test has already run against this
        // server, must not leak into a private conversation.
        assertTrue(contents(activity).stream().noneMatch(c -> c.startsWith("分页")));
    }

    @Test
    public void aMessageFromAnotherParticipantAppearsLiveAndIsAcknowledged() throws Exception {
        Activity activity = openChat();
        String text = "法官提问" + System.nanoTime();
        say(JUDGE, "1", "", text);
        waitUntil("the live message", () -> contents(activity).contains(text));
        // Scrolling the row into view makes its text part of the rendered screen checked next.
        rowOf(activity, byContent(activity, text));
        assertTrue(AppHarness.screen(activity).contains(text));
        // The app acknowledges a message it receives; the server records that in the message's
        // ackList under the receiver's id.
        waitUntil("the acknowledgement", () -> stored(JUDGE, "1", "", text).getJSONArray("ackList").contains(ME));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void anEmptyTextIsRefusedAndNothingIsSent() throws Exception {
        Activity activity = openChat();
        // The count is taken first so that a refused send is proven to add nothing to the list.
        int before = chatFragment(activity).chatAdapter.getMessages().size();
        activity.findViewById(R.id.sendMessageLay).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, chatFragment(activity).chatAdapter.getMessages().size());
    }

    @Test
    public void aPickedFileThatCannotBeReadIsShownAsFailed() throws Exception {
        Activity activity = openChat();
        String name = "证据" + System.nanoTime() + ".pdf";
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // A file with a few bytes is needed only so that it appears in the picker and can be
        // checked.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        pickInFilePicker(activity, name);
        // The file is deleted after it is checked but before finish, so the upload finds nothing
        // to read and the message must end as failed (state 2).
        assertTrue(file.delete());
        activity.findViewById(R.id.finish).performClick();
        waitUntil("the failed file message", () -> {
            ChatMessage m = mine(activity, name);
            return m != null && m.getState() == 2;
        });
        waitUntil("the row shown as failed", () ->
                rowOf(activity, mine(activity, name)).findViewById(R.id.masterErr).getVisibility() == View.VISIBLE);
    }

    @Test
    public void liveMessagesOnlyReachTheConversationTheyBelongTo() throws Exception {
        Activity activity = openChat();
        String tag = "路由" + System.nanoTime();
        // A private message from the clerk does not belong in the open group chat; a group message does.
        say(CLERK, "0", ME, tag + "-私");
        say(JUDGE, "1", "", tag + "-群");
        waitUntil("the group message", () -> contents(activity).contains(tag + "-群"));
        assertFalse(contents(activity).contains(tag + "-私"));
    }

    @Test
    public void aMessageWhileTheChatIsClosedNotifiesOnTheConferenceScreen() throws Exception {
        Activity activity = openChat();
        activity.onBackPressed();
        waitUntil("the conference screen", () -> shown(activity, ConferenceFragment.class) != null);
        // Clears earlier toasts so that only a toast raised after this point can satisfy the wait.
        ShadowToast.reset();
        say(JUDGE, "1", "", "通知" + System.nanoTime());
        waitUntil("the notification", () -> "有新消息".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the chat button's dot marks the unread message.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.chatPoint).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static Activity last;

    /**
     * A finished test's activity lives on in this sandbox: it leaves the hearing (as the hang-up
     * dialog's confirm does) while the test that opened it still runs, and leaves the EventBus, so
     * the next launch starts clean.
     */
    @After
    public void leaveTheHearing() throws Exception {
        // Tests that never opened the chat leave last null and need no teardown.
        if (last == null) return;
        Activity activity = last;
        // last is cleared before leaving, so a failure below does not make the next test's
        // teardown retry on this activity.
        last = null;
        // Exits the meeting the way the hang-up dialog's confirm does, which returns the app to
        // login.
        CallManager.INSTANCE.exitMeeting();
        waitUntil("the hearing left", () -> shown(activity, LoginFragment.class) != null);
        // A subscriber left registered would also receive the next test's events.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
        if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
    }

    static Activity openChat() throws Exception {
        // Recorded in last right after launch, so teardown runs even if joining or opening the
        // chat fails.
        Activity activity = AppHarness.launchToLogin();
        last = activity;
        AppHarness.joinWithTrialNumber(activity, "80010013");
        activity.findViewById(ViewIds.chat).performClick();
        waitUntil("the chat page", () -> shown(activity, ChatFragment.class) != null);
        // Live messages reach the app only over its socket, so tests that post right after opening
        // first need the test server to count a connection for the room.
        waitUntil("the socket", () -> SERVER.connections("R1001", "13800000001") > 0);
        return activity;
    }

    static ChatFragment chatFragment(Activity activity) {
        return shown(activity, ChatFragment.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Text of text messages and file name of file messages in the chat list. */
    static List<String> contents(Activity activity) {
        // Text messages (type "1") map to their content and all others to their file name, so one
        // list of strings serves both kinds.
        return chatFragment(activity).chatAdapter.getMessages().stream()
                .map(m -> "1".equals(m.getContentType()) ? m.getContent() : m.getFileName())
                .collect(Collectors.toList());
    }

    static ChatMessage byContent(Activity activity, String content) {
        // Returns the first matching message in list order, or null if none matches yet, which
        // lets it serve as a polling condition.
        for (ChatMessage m : chatFragment(activity).chatAdapter.getMessages())
            if (content.equals("1".equals(m.getContentType()) ? m.getContent() : m.getFileName())) return m;
        return null;
    }

    static ChatMessage mine(Activity activity, String content) {
        ChatMessage m = byContent(activity, content);
        // A message with the same content from someone else gives null, so only the app user's own
        // send counts.
        return m != null && ME.equals(m.getSenderId()) ? m : null;
    }

    /** The row of a message, scrolled into view. */
    static View rowOf(Activity activity, ChatMessage message) {
        RecyclerView list = activity.findViewById(R.id.chatList);
        // An index of -1, from a message no longer in the list, has no row and fails below.
        int index = chatFragment(activity).chatAdapter.getMessages().indexOf(message);
        list.scrollToPosition(index);
        // A list change is laid out on the next frame.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws if scrolling did not bring it into view.
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    static List<String> texts(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        // Only laid-out children are read, so the result lists the visible rows in their order on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.person)).getText().toString());
        return out;
    }

    /** From the chat page: the upload button, the picker's folder source, then the file's check box. */
    static void pickInFilePicker(Activity activity, String name) throws Exception {
        openStorageInFilePicker(activity);
        rowInPicker(activity, name).findViewById(R.id.checkboxLay).performClick();
    }

    /** The chat's attach button, then the picker's phone storage. */
    static void openStorageInFilePicker(Activity activity) throws Exception {
        // The picker lists phone storage only when storage is mounted and both storage permissions
        // are granted, so both are set before it is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.uploadFile).performClick();
        waitUntil("the file picker", () -> shown(activity, FileSelectFragment.class) != null);
        // The folder source is picked from a popup window, not a dialog, so it is reached through
        // the application's latest popup.
        activity.findViewById(R.id.fileDirLay).performClick();
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sources.getContentView().findViewById(R.id.floderLay).performClick();
    }

    /** The picker's row of the file with this name, scrolled into view. */
    static View rowInPicker(Activity activity, String name) throws Exception {
        RecyclerView files = activity.findViewById(R.id.fileRecyclerView);
        // A one-element array lets the lambda hand the found row back.
        View[] found = new View[1];
        waitUntil("the file in the picker", () -> {
            for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
                // A row gets a view holder only once it is bound, so each position is scrolled to
                // and the looper idled before it is looked up.
                files.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = files.findViewHolderForAdapterPosition(i);
                if (h != null
                        && ((TextView) h.itemView.findViewById(com.shockwave.pdfium.R.id.title)).getText().toString().equals(name)) {
                    found[0] = h.itemView;
                    return true;
                }
            }
            // Returning false makes waitUntil try again, which covers a file list that is still
            // loading.
            return false;
        });
        return found[0];
    }

    static void say(String senderId, String group, String receiverId, String content) throws Exception {
        // Posts as the given participant; group "1" with an empty receiver is a group message and
        // "0" with a receiver is a private one.
        JSONObject reply = post("/ots/api/v2/chat", message(senderId, group, receiverId)
                .fluentPut("content", content).fluentPut("contentType", "1"));
        assertEquals(200, reply.getIntValue("code"));
    }

    static String judgeSendsFile(String name, String body) throws Exception {
        // The upload pre-call answers with a preUrl to PUT the bytes to and a preKey that names
        // the upload.
        JSONObject pre = post("/ots/api/v2/file/upload/pre", new JSONObject().fluentPut("tag", "chat")
                .fluentPut("reserveId", "R1001").fluentPut("fileName", name)).getJSONObject("data");
        HttpURLConnection put = (HttpURLConnection) new URL(pre.getString("preUrl")).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The file message is posted only after the bytes are stored, so a client that taps it at
        // once can download them.
        assertEquals(200, put.getResponseCode());
        JSONObject reply = post("/ots/api/v2/chat", message(JUDGE, "1", "").fluentPut("content", pre.getString("preKey"))
                .fluentPut("contentType", "2").fluentPut("fileType", "3").fluentPut("fileName", name)
                .fluentPut("fileSuffix", name.substring(name.lastIndexOf('.'))).fluentPut("fileSize", body.length()));
        assertEquals(200, reply.getIntValue("code"));
        // The returned chatId locates the app's cached copy and tells two files with the same name
        // apart.
        return reply.getString("chatId");
    }

    static JSONObject message(String senderId, String group, String receiverId) {
        return new JSONObject().fluentPut("reserveId", "R1001").fluentPut("senderId", senderId)
                .fluentPut("sender", JUDGE.equals(senderId) ? "赵法官(审判长)" : "钱书记员(书记员)")
                .fluentPut("receiverId", receiverId).fluentPut("groupChat", group);
    }

    /** The message with this content in the history the given participant's client reads. */
    static JSONObject stored(String readerId, String group, String receiverId, String content) {
        JSONObject query = new JSONObject().fluentPut("reserveId", "R1001").fluentPut("groupChat", group)
                .fluentPut("receiverId", receiverId).fluentPut("senderId", receiverId.isEmpty() ? "" : readerId);
        // An empty lastChatId, a timestamp of 0 and a page size of 1000 read the history from the
        // start in one page.
        JSONArray rows = post("/ots/api/v2/chat/history", new JSONObject().fluentPut("lastChatId", "")
                .fluentPut("lastChatTimestamp", 0).fluentPut("pageSize", 1000).fluentPut("query", query))
                .getJSONObject("data").getJSONArray("rows");
        for (Object row : rows)
            if (content.equals(((JSONObject) row).getString("content"))) return (JSONObject) row;
        // A missing message fails with its content, which waitUntil can keep retrying.
        throw new AssertionError("not stored: " + content);
    }

    static JSONObject post(String path, JSONObject body) {
        try {
            // Checked exceptions are wrapped unchecked so that post can be called inside
            // waitUntil's lambdas, with the path kept in the message.
            return postOrThrow(path, body);
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** A client-credentials token of the stand-in, as the judge's and clerk's clients hold. */
    static String token() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/auth/v2/oauth/token?grant_type=client_credentials").openConnection();
        c.setRequestMethod("POST");
        // Basic authentication with the client id and secret joined by a colon and Base64-encoded,
        // as the client-credentials grant expects.
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                .encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(StandardCharsets.UTF_8)));
        try (var in = c.getInputStream()) {
            JSONObject t = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Joins the type and the token into one header value, e.g. "Bearer " followed by the
            // access token.
            return t.getString("token_type") + " " + t.getString("access_token");
        }
    }

    static JSONObject postOrThrow(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A new token is fetched for every request, so no token outlives a single call.
        c.setRequestProperty("Authorization", token());
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status when the input stream is opened, so an HTTP
        // error surfaces here as an exception.
        try (var in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
