/*
 * Holds typed references to the views of the fragment_chat layout, so callers reach the list,
 * title, input box and button without repeated lookups. A binding is built only through bind or
 * through inflate. bind checks every required child by id and fails on the first absent one.
 * inflate inflates the layout and then hands the result to bind, so the same checks apply to both
 * paths. All fields are final and set once in the constructor, so a binding never changes after
 * creation.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class ChatFragmentBinding implements ViewBinding {

    /**
     * EditText found under R.id.editContent.
     */
    public final EditText editContent;

    /**
     * Bound to the view with id R.id.uploadFile.
     */
    public final RelativeLayout uploadFileLayout;

    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns it.
     */
    public final RelativeLayout rootView;

    /**
     * Arguments are positional and five of them are RelativeLayouts, so the compiler will not
     * catch two of them swapped in bind's call; keep this parameter order in step with that call.
     * Nothing is null-checked here, only in bind.
     */
    public ChatFragmentBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, ImageView imageView, RelativeLayout relativeLayout3, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, RelativeLayout relativeLayout4, EditText editText, View view, Button button, RelativeLayout relativeLayout5) {
        this.rootView = relativeLayout;
        this.chatBackLayout = relativeLayout2;
        this.chatFlagImage = imageView;
        this.chatImgLayout = relativeLayout3;
        this.chatInputLayout = linearLayout;
        this.chatList = recyclerView;
        this.chatTitle = textView;
        this.chatTitleLayout = relativeLayout4;
        this.editContent = editText;
        this.editLine = view;
        this.sendMessageButton = button;
        this.uploadFileLayout = relativeLayout5;
    }

    /**
     * Bound to R.id.chatBack.
     */
    public final RelativeLayout chatBackLayout;

    /**
     * Bound to R.id.chatFlgImg.
     */
    public final ImageView chatFlagImage;

    /**
     * Bound to R.id.chatImg.
     */
    public final RelativeLayout chatImgLayout;

    /**
     * Bound to R.id.chatInputLay.
     */
    public final LinearLayout chatInputLayout;

    public final RecyclerView chatList;

    public final TextView chatTitle;

    /**
     * Bound to R.id.chatTitleLay.
     */
    public final RelativeLayout chatTitleLayout;

    /**
     * Kept as a plain View, so any widget type under R.id.editLine satisfies bind.
     */
    public final View editLine;

    /**
     * Looked up under R.id.sendMessageLay and cast to Button.
     */
    public final Button sendMessageButton;

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Walks eleven required children in a fixed order and stores each id in id before its lookup,
     * so a null result leaves id naming exactly that view. For example, if every child exists
     * except uploadFile, the first ten checks pass, id holds R.id.uploadFile, and the message ends
     * with its full resource name in the form package:id/uploadFile. A child of the wrong widget
     * type raises ClassCastException at its cast instead of this exception.
     */
    public static ChatFragmentBinding bind(View view) {
        // Seeded with the first id so that the error names chatBack if that lookup fails.
        int id = R.id.chatBack;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.chatBack);
        if (relativeLayout != null) {
            id = R.id.chatFlgImg;
            ImageView imageView = (ImageView) view.findViewById(R.id.chatFlgImg);
            if (imageView != null) {
                id = R.id.chatImg;
                RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.chatImg);
                if (relativeLayout2 != null) {
                    id = R.id.chatInputLay;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.chatInputLay);
                    if (linearLayout != null) {
                        id = R.id.chatList;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.chatList);
                        if (recyclerView != null) {
                            id = R.id.chatTitle;
                            TextView textView = (TextView) view.findViewById(R.id.chatTitle);
                            if (textView != null) {
                                id = R.id.chatTitleLay;
                                RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.chatTitleLay);
                                if (relativeLayout3 != null) {
                                    id = R.id.editContent;
                                    EditText editText = (EditText) view.findViewById(R.id.editContent);
                                    if (editText != null) {
                                        id = R.id.editLine;
                                        View findViewById = view.findViewById(R.id.editLine);
                                        if (findViewById != null) {
                                            id = R.id.sendMessageLay;
                                            Button button = (Button) view.findViewById(R.id.sendMessageLay);
                                            if (button != null) {
                                                id = R.id.uploadFile;
                                                RelativeLayout relativeLayout4 = (RelativeLayout) view.findViewById(R.id.uploadFile);
                                                if (relativeLayout4 != null) {
                                                    // The root itself is cast to RelativeLayout, so a
                                                    // layout with a different root type fails here with
                                                    // ClassCastException.
                                                    return new ChatFragmentBinding((RelativeLayout) view, relativeLayout, imageView, relativeLayout2, linearLayout, recyclerView, textView, relativeLayout3, editText, findViewById, button, relativeLayout4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
     * the view itself when z is true. A caller passing true must also pass a non-null viewGroup,
     * or addView throws.
     */
    public static ChatFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_chat, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
