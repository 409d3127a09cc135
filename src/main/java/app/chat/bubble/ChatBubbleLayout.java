package app.chat.bubble;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zennotec.yhy.ys.R;

/**
 * The bubble ChatAdapter puts into a message row's content container. Subclasses fill it with the
 * text or the file of one message; this class gives it the rounded background, blue for the
 * current participant's own messages and white for everyone else's.
 */
public class ChatBubbleLayout extends RelativeLayout {

    public ChatBubbleLayout(Context context) {
        super(context);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);
    }

    /** Colours the bubble for an own (mine) or a received message. */
    protected void setMine(boolean mine) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(6));
        background.setColor(ContextCompat.getColor(getContext(), mine ? R.color.blue : R.color.white));
        setBackground(background);
    }

    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
