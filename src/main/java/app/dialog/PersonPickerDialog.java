/*
 * A picker anchored to the bottom of the screen that lists ChatInfo entries and reports the one
 * tapped. onCreate inflates the layout, attaches PersonAdapter over the persons list given to the
 * constructor, and styles the window. show() applies the same window settings again before
 * showing. Tapping a row passes that row's ChatInfo to personCallback, if one is set, and then
 * dismisses. The cancel area only dismisses. The adapter reads the list on every count and bind,
 * and nothing here notifies it of changes to the list.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatInfo;
import app.display.DisplayUtils;
import app.ui.binding2.ChatDialogBinding;
import app.ui.binding2.ItemPersonChatBinding;

import com.zennotec.yhy.ys.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PersonPickerDialog extends Dialog {
    /**
     * Held by reference. Adapter positions index straight into this list, both for binding rows
     * and for the click callback.
     */
    public final List<ChatInfo> persons;
    public ChatDialogBinding binding;
    public Function1<? super ChatInfo, Unit> personCallback;

    public PersonPickerDialog(Context context, List<ChatInfo> persons) {
        super(context, R.style.DialogTheme);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(persons, "persons");
        this.persons = persons;
    }


    /**
     * Throws while binding is null, which is the case until onCreate has run.
     */
    public final ChatDialogBinding getBinding() {
        ChatDialogBinding chatDialogBinding = this.binding;
        if (chatDialogBinding != null) {
            return chatDialogBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            throw null;
        }
    }

    public final void setBinding(ChatDialogBinding chatDialogBinding) {
        Intrinsics.checkNotNullParameter(chatDialogBinding, "<set-?>");
        this.binding = chatDialogBinding;
    }

    public final Function1<ChatInfo, Unit> getPersonCallback() {
        return (Function1<ChatInfo, Unit>) this.personCallback;
    }

    public final void setPersonCallback(Function1<? super ChatInfo, Unit> personCallback) {
        this.personCallback = personCallback;
    }

    public final List<ChatInfo> getPersons() {
        return this.persons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatDialogBinding binding = ChatDialogBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        binding.disLay.setOnClickListener(v -> PersonPickerDialog.onCancelClick(this, v));
        binding.personList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.personList.setAdapter(new PersonAdapter());
        // Must run before setContentView below, because getBinding() throws until binding is
        // assigned.
        setBinding(binding);
        Window window = getWindow();
        if (window != null) {
            // 80 is Gravity.BOTTOM, so the list sits at the bottom edge and uses the slide
            // animation style.
            window.setGravity(80);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayUtils displayUtils = DisplayUtils.INSTANCE;
            Context context = window.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Makes the window the full screen width.
            attributes.width = displayUtils.getScreenSize(context).x;
            // -2 is WRAP_CONTENT, so the window is only as tall as its content. This edits the
            // same attributes object that getAttributes() returns.
            window.getAttributes().height = -2;
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        setContentView(getBinding().getRoot());
    }

    public static final void onCancelClick(PersonPickerDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    @Override
    public void show() {
        // The window settings are applied again before super.show(), so they also hold when the
        // dialog is shown again after a dismiss.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(80);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayUtils displayUtils = DisplayUtils.INSTANCE;
            Context context = window.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            attributes.width = displayUtils.getScreenSize(context).x;
            window.getAttributes().height = -2;
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        super.show();
    }

    /**
     * Inner class that reads the enclosing dialog's persons list directly. It keeps no copy of the
     * list.
     */
    public final class PersonAdapter extends RecyclerView.Adapter<PersonViewHolder> {
        public PersonAdapter() {
            super();
            Intrinsics.checkNotNullParameter(PersonPickerDialog.this, "this$0");
        }

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Passes the parent so layout params resolve, but does not attach the row, because
            // RecyclerView attaches rows itself.
            ItemPersonChatBinding inflate = ItemPersonChatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
            return new PersonViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PersonViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.bind(PersonPickerDialog.this.getPersons().get(position));
        }

        @Override
        public int getItemCount() {
            return PersonPickerDialog.this.getPersons().size();
        }
    }

    public final class PersonViewHolder extends RecyclerView.ViewHolder {
        public final ItemPersonChatBinding binding;

        public PersonViewHolder(ItemPersonChatBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(PersonPickerDialog.this, "this$0");
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            this.binding = itemBinding;
            // The listener is set once per holder. The position is looked up at click time, so a
            // recycled holder reports the row it currently shows.
            itemBinding.getRoot().setOnClickListener(v -> PersonViewHolder.onItemClick(this, PersonPickerDialog.this, v));
        }

        public static final void onItemClick(PersonViewHolder this$0, PersonPickerDialog this$1, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            int position = this$0.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, for example while a row is being removed. In that
            // case the tap is ignored and the dialog stays open.
            if (position != -1) {
                Function1<ChatInfo, Unit> personCallback = this$1.getPersonCallback();
                if (personCallback != null) {
                    personCallback.invoke(this$1.getPersons().get(position));
                }
                // Dismisses after the callback, and also dismisses when no callback is set.
                this$1.dismiss();
            }
        }

        public final void bind(ChatInfo chatPerson) {
            Intrinsics.checkNotNullParameter(chatPerson, "chatPerson");
            // Each row shows only the person's getDes() text.
            this.binding.person.setText(chatPerson.getDes());
        }
    }
}
