/*
 * Shows one conversation with chatPerson, which must be set before onCreateView because the title,
 * icon and first history load read it. The presenter loads history and sends text and files, and
 * messages arriving over the socket come in through the EventBus handler, which filters them.
 * chatPerson.lastChatId and lastChatTimestamp act as a paging cursor: they are set from the
 * message at the top of the list. A scroll listener asks for older history when the user scrolls
 * up to the top. A layout listener keeps the newest message visible while the keyboard is open.
 */
package com.zennotec.chat

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.base.ext.showPersons
import com.zennotec.moudle.chat.ChatMessage
import com.zennotec.moudle.socket.ContentSocket

import app.chat.ChatInfo
import app.chat.ChatPresenter
import app.chat.ui.ChatAdapter
import app.fileselect.page.FileSelectFragment
import app.ui.binding2.ChatFragmentBinding
import app.ui.mvp.fragment.BaseMvpFragment
import app.display.ToastUtil
import com.alibaba.fastjson.JSON
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatFragment : BaseMvpFragment<ChatPresenter>() {
    lateinit var pageBinding: ChatFragmentBinding
    lateinit var chatAdapter: ChatAdapter
    private var canLoadMore = false
    val chatMap = mutableMapOf<String, Disposable>()
    /**
     * Registered as a field because registerForActivityResult has to be called before the fragment
     * is started.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data
        }
    private val visibleRect = Rect()

    // Keeps the newest message in view while the soft keyboard takes more than 15% of the screen
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        // runCatching swallows any exception from the block, such as pageBinding or chatAdapter
        // not yet being initialised.
        runCatching {
            pageBinding.root.getWindowVisibleDisplayFrame(visibleRect)
            val screenHeight = pageBinding.root.rootView.height
            // For example, on a 2000 px screen with the visible frame ending at 1200, the 800 px
            // gap is more than 300, so the list scrolls.
            if (screenHeight - visibleRect.bottom > screenHeight * 0.15) {
                pageBinding.chatList.smoothScrollToPosition(chatAdapter.lastIndex)
            }
        }
    }
    var chatPerson = ChatInfo()

    fun sendSelectedFiles() {
        // Each selected file is sent as its own message to the current chatPerson.
        for (file in FileSelectFragment.selectedFiles) {
            presenter.sendFileMessage(file, chatPerson)
        }
    }

    fun showChatPersons(chatPersons: List<ChatInfo>) {
        showPersons(chatPersons)
    }

    fun openFile(uri: Uri, mimeType: String, name: String) {
        // PDF is detected by a substring match on the MIME type; any other type is opened with
        // ACTION_VIEW, and the flag grants the target app read access to the URI.
        if (mimeType.contains("pdf")) {
            (activity as HomeActivity).showPdf("", 53, name, uri)
        } else {
            val intent =
                Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, mimeType)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            intentLauncher.launch(intent)
        }
    }

    fun addMessages(message: List<ChatMessage>) {
        // An empty cursor means this is the first page, so the list is replaced and scrolled to
        // the newest item; otherwise the batch is older history and goes on top.
        if (chatPerson.lastChatId.isNullOrEmpty()) {
            chatAdapter.setMessages(message)
            pageBinding.chatList.scrollToPosition(chatAdapter.lastIndex)
        } else {
            chatAdapter.prependMessages(message)
        }
        // The first item of the batch becomes the cursor for the next history request; an empty
        // batch leaves the cursor as it was.
        if (message.isNotEmpty()) {
            val firstMessage = message.first()
            chatPerson.lastChatId = firstMessage.chatId
            chatPerson.lastChatTimestamp = firstMessage.timestamp.toLong()
        }
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    fun insertMessage(message: ChatMessage) {
        val index = chatAdapter.updateMessage(message)
        // Index 0 means the message is now at the top of the list, so it becomes the paging
        // cursor.
        if (index == 0) {
            chatPerson.lastChatId = message.chatId
            chatPerson.lastChatTimestamp = message.timestamp.toLong()
        }
    }

    private fun onSendClicked(view: View) {
        // Only an empty text is rejected; text made only of spaces is sent.
        if (pageBinding.editContent.text.toString().isEmpty()) {
            showToast("消息不能为空")
            return
        }
        presenter.sendTextMessage(
            chatPerson,
            pageBinding.editContent.text.toString()
        )
        pageBinding.editContent.setText("")
    }

    private fun onEditClicked(view: View) {
        Tools.hideKeyboard(pageBinding.editContent)
        (requireActivity() as HomeActivity).showFileSelect(20)
    }

    private fun onRefreshClicked(view: View) {
        presenter.loadParticipants()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Removing before adding stops the listener from being registered twice when the
            // fragment is shown again.
            pageBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
            pageBinding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        }
    }

    override fun onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, which the decor view still holds.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        super.onDestroyView()
    }

    private fun onBackClicked(view: View) {
        onBackEvent()
    }

    override fun onBackEvent() {
        Tools.hideKeyboard(pageBinding.editContent)
        // The listener is taken off here as well, so leaving the chat does not keep scrolling the
        // list on layout changes.
        pageBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        (activity as HomeActivity).startConference()
    }

    fun addMessage(message: ChatMessage) {
        // When the list is empty, the new message is also the oldest one, so it becomes the cursor
        // for later history loads.
        if (chatAdapter.messages.isEmpty()) {
            chatPerson.lastChatId = message.chatId
            chatPerson.lastChatTimestamp = message.timestamp.toLong()
        }
        chatAdapter.addMessage(message)
        pageBinding.chatList.smoothScrollToPosition(chatAdapter.lastIndex)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ChatFragmentBinding.inflate(inflater, container, false).apply {
            chatBackLayout.setOnClickListener(::onBackClicked)
            sendMessageButton.setOnClickListener(::onSendClicked)
            chatTitle.text = chatPerson.des
            chatFlagImage.setImageResource(chatPerson.imgSrc)
            chatAdapter = ChatAdapter(requireActivity()).apply {
                setItemClickListener {
                    presenter.downloadFile(it)
                }
            }
            chatList.layoutManager = LinearLayoutManager(requireActivity())
            chatList.adapter = chatAdapter
            chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Scrolling up arms the load, and reaching position 0 disarms it, so each
                    // upward scroll to the top sends one history request. The first layout at
                    // position 0 sends none because canLoadMore starts false.
                    if (dy < 0) {
                        canLoadMore = true
                    }
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstVisibleItemPosition() == 0 && canLoadMore) {
                        canLoadMore = false
                        presenter.loadChatHistory(chatPerson)
                    }
                }
            })
            uploadFileLayout.setOnClickListener(::onEditClicked)
            chatImgLayout.setOnClickListener(::onRefreshClicked)
            root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        }
        pageBinding = binding
        // This first request runs with the cursor chatPerson holds at this moment, so addMessages
        // treats the result according to whether lastChatId is already set.
        presenter.loadChatHistory(chatPerson)
        return pageBinding.root
    }

    override fun createPresenter() = ChatPresenter()

    /**
     * Runs on the main thread, so it can change the adapter directly; participant must be
     * non-null, or !! throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newChatMessage(content: ContentSocket) {
        // The cast throws if type is not a String; any type other than CHAT_MESSAGE_V2 is ignored.
        when (content.type as String) {
            "CHAT_MESSAGE_V2" -> {
                // Serialising data to a JSON string and parsing it again maps the generic payload
                // onto ChatMessage.
                val message = JSON.parseObject(JSON.toJSONString(content.data), ChatMessage::class.java)
                // For participants whose titleGroup is 2, 0 or 7, messages whose groupChat is "2"
                // are dropped.
                if (YhyApplication.participant!!.titleGroup == 2
                    || YhyApplication.participant!!.titleGroup == 0
                    || YhyApplication.participant!!.titleGroup == 7
                ) {
                    if (message.groupChat == "2") {
                        return
                    }
                }
                // A groupChat of "0" is accepted only if it is addressed to the current
                // participant and sent by chatPerson.receiverId.
                if (message.groupChat == "0") {
                    if (message.receiverId != YhyApplication.participant!!.id
                        || message.senderId != chatPerson.receiverId
                    ) {
                        return
                    }
                    if (message.senderId == YhyApplication.participant!!.id) {
                        return
                    }
                    addMessage(message)
                    presenter.markChatRead(message.chatId)
                } else {
                    if (message.senderId == YhyApplication.participant!!.id) {
                        return
                    }
                    if (message.groupChat != chatPerson.group) {
                        return
                    }
                    addMessage(message)
                    presenter.markChatRead(message.chatId)
                }
            }
        }
    }
}
