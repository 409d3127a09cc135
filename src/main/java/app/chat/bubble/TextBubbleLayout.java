package app.chat.bubble;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennotec.yhy.ys.R;

/** Bubble of a text message (contentType "1"). */
public class TextBubbleLayout extends ChatBubbleLayout {

    private final TextView contentView;

    public TextBubbleLayout(Context context) {
        super(context);
        contentView = new TextView(context);
        contentView.setTextSize(16);
        // Long texts wrap inside the row instead of pushing the avatar out of view.
        contentView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows content; own messages get white text on the blue bubble, others black on white. */
    public void setMessage(String content, boolean mine) {
        setMine(mine);
        contentView.setText(content);
        contentView.setTextColor(ContextCompat.getColor(getContext(), mine ? R.color.white : R.color.black));
    }
}
