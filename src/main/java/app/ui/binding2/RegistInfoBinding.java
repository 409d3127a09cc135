/*
 * Wraps the fragment_regist_info layout and exposes its root RelativeLayout and fourteen child
 * views, including two EditTexts, two Buttons, and several ImageViews. inflate creates the view
 * tree and passes it to bind. bind looks up every child in a fixed order and builds the binding
 * only if all fourteen are found. Otherwise it throws with the resource name of the first missing
 * id. The binding holds references only; reading the EditText input and handling button clicks are
 * left to the caller.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class RegistInfoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Filled from the view with id accountberLine1, so the field name does not match the layout
     * id.
     */
    @NonNull
    public final View accountLine;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final EditText idCard;

    @NonNull
    public final ImageView idCardClear;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView pwdCodeTitle;

    @NonNull
    public final View pwdLine3;

    @NonNull
    public final Button registBack;

    @NonNull
    public final Button registDone;

    @NonNull
    public final RelativeLayout titleLay;

    @NonNull
    public final RelativeLayout userLay;

    @NonNull
    public final EditText userName;

    @NonNull
    public final ImageView userNameClear;

    /**
     * Assigns the fifteen views without checks. Several parameters share a type, such as icon1,
     * icon3, idCardClear and logo as ImageView, so the argument order in bind must match this
     * parameter order.
     */
    public RegistInfoBinding(@NonNull RelativeLayout root, @NonNull View accountLine,
                              @NonNull ImageView icon1, @NonNull ImageView icon3, @NonNull EditText idCard,
                              @NonNull ImageView idCardClear, @NonNull ImageView logo,
                              @NonNull TextView pwdCodeTitle, @NonNull View pwdLine3,
                              @NonNull Button registBack, @NonNull Button registDone,
                              @NonNull RelativeLayout titleLay, @NonNull RelativeLayout userLay,
                              @NonNull EditText userName, @NonNull ImageView userNameClear) {
        this.root = root;
        this.accountLine = accountLine;
        this.icon1 = icon1;
        this.icon3 = icon3;
        this.idCard = idCard;
        this.idCardClear = idCardClear;
        this.logo = logo;
        this.pwdCodeTitle = pwdCodeTitle;
        this.pwdLine3 = pwdLine3;
        this.registBack = registBack;
        this.registDone = registDone;
        this.titleLay = titleLay;
        this.userLay = userLay;
        this.userName = userName;
        this.userNameClear = userNameClear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegistInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false lets the root take the parent's layout params without
        // being added. The addView call that follows needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_regist_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out to the throw below with id set to that lookup's id. The
        // lookups run in the order written here, so if idCard and userName are both missing, the
        // message names idCard.
        missingId: {
            // The id read here is accountberLine1, so the layout needs a view with that id for
            // accountLine to be bound.
            id = R.id.accountberLine1;
            View accountLine = rootView.findViewById(id);
            if (accountLine == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = rootView.findViewById(id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon3;
            ImageView icon3 = rootView.findViewById(id);
            if (icon3 == null) {
                break missingId;
            }

            // The found view is cast to EditText. A view of another class at this id throws
            // ClassCastException instead of reporting a missing id.
            id = R.id.idCard;
            EditText idCard = rootView.findViewById(id);
            if (idCard == null) {
                break missingId;
            }

            id = R.id.idCardClear;
            ImageView idCardClear = rootView.findViewById(id);
            if (idCardClear == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.pwdCodeTitle;
            TextView pwdCodeTitle = rootView.findViewById(id);
            if (pwdCodeTitle == null) {
                break missingId;
            }

            id = R.id.pwdLine3;
            View pwdLine3 = rootView.findViewById(id);
            if (pwdLine3 == null) {
                break missingId;
            }

            // Both back and done are looked up as Button, so the layout must give each of those
            // ids a Button or a subclass of it.
            id = R.id.registBack;
            Button registBack = rootView.findViewById(id);
            if (registBack == null) {
                break missingId;
            }

            id = R.id.registDone;
            Button registDone = rootView.findViewById(id);
            if (registDone == null) {
                break missingId;
            }

            id = R.id.titleLay;
            RelativeLayout titleLay = rootView.findViewById(id);
            if (titleLay == null) {
                break missingId;
            }

            id = R.id.userLay;
            RelativeLayout userLay = rootView.findViewById(id);
            if (userLay == null) {
                break missingId;
            }

            id = R.id.userName;
            EditText userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.userNameClear;
            ImageView userNameClear = rootView.findViewById(id);
            if (userNameClear == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException.
            return new RegistInfoBinding((RelativeLayout) rootView, accountLine, icon1, icon3, idCard,
                    idCardClear, logo, pwdCodeTitle, pwdLine3, registBack, registDone, titleLay, userLay,
                    userName, userNameClear);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
