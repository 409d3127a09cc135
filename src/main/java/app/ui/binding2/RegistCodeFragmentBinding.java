/*
 * Binds the fragment_regist_code layout: a RelativeLayout root with three text inputs, six image
 * views, three buttons, one title text, three containers and three divider views. bind looks up
 * all nineteen children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. inflate inflates the layout, optionally attaches it, and leaves the checks to bind.
 * Several ids match ones PwdCodeFragmentBinding uses; findViewById searches only the given root's
 * tree, so each binding resolves them within its own layout.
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

import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class RegistCodeFragmentBinding implements ViewBinding {

    /**
     * Bound to R.id.accountberLine1 as a plain View.
     */
    public final View accountLine1;

    /**
     * EditText under R.id.registCode.
     */
    public final EditText registCode;

    /**
     * EditText under R.id.registPhone.
     */
    public final EditText registPhone;

    /**
     * ImageView under R.id.registPhoneClear.
     */
    public final ImageView registPhoneClear;

    /**
     * The view passed to bind, cast to RelativeLayout, and the value getRoot returns.
     */
    public final RelativeLayout rootView;

    /**
     * Twenty positional arguments, with six ImageViews, three each of Button, EditText and View,
     * and four RelativeLayouts counting the root. Because types repeat so often, the compiler
     * cannot catch a reordering in bind's call, and a field would silently bind to a neighbouring
     * view. Change this list and that call together.
     */
    public RegistCodeFragmentBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, View view, RelativeLayout relativeLayout3, Button button, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, View view2, View view3, Button button2, EditText editText, Button button3, EditText editText2, ImageView imageView5, EditText editText3, ImageView imageView6, RelativeLayout relativeLayout4) {
        this.rootView = relativeLayout;
        this.accountLayout = relativeLayout2;
        this.accountLine1 = view;
        this.getCodeLayout = relativeLayout3;
        this.getRegistCodeButton = button;
        this.icon1 = imageView;
        this.icon2 = imageView2;
        this.icon3 = imageView3;
        this.logo = imageView4;
        this.pwdCodeTitle = textView;
        this.pwdLine1 = view2;
        this.pwdLine3 = view3;
        this.registBack = button2;
        this.registCode = editText;
        this.registNext = button3;
        this.registPhone = editText2;
        this.registPhoneClear = imageView5;
        this.registPwd = editText3;
        this.registPwdClear = imageView6;
        this.titleLayout = relativeLayout4;
    }

    /**
     * Bound to R.id.accountLay.
     */
    public final RelativeLayout accountLayout;

    /**
     * Bound to R.id.getCodeLay.
     */
    public final RelativeLayout getCodeLayout;

    /**
     * Button under R.id.getRegistCode.
     */
    public final Button getRegistCodeButton;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView icon3;

    /**
     * ImageView under R.id.logo.
     */
    public final ImageView logo;

    /**
     * TextView under R.id.pwdCodeTitle.
     */
    public final TextView pwdCodeTitle;

    /**
     * Plain View under R.id.pwdLine1.
     */
    public final View pwdLine1;

    /**
     * Plain View under R.id.pwdLine3.
     */
    public final View pwdLine3;

    /**
     * Button under R.id.registBack.
     */
    public final Button registBack;

    /**
     * Button under R.id.registNext.
     */
    public final Button registNext;

    /**
     * EditText under R.id.registPwd.
     */
    public final EditText registPwd;

    /**
     * ImageView under R.id.registPwdClear.
     */
    public final ImageView registPwdClear;

    /**
     * Bound to R.id.titleLay.
     */
    public final RelativeLayout titleLayout;

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Runs nineteen nested lookups, assigning id before each so that the exception names the first
     * child found missing. Example: if registPwd is absent, sixteen checks pass, from accountLay
     * through registPhoneClear. id is then left at R.id.registPwd and registPwdClear and titleLay
     * are never looked up. A child whose widget type does not fit its cast raises
     * ClassCastException instead of reaching the throw.
     */
    public static RegistCodeFragmentBinding bind(View view) {
        // Seeded with the first id so that the error names accountLay if that lookup fails.
        int id = R.id.accountLay;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.accountLay);
        if (relativeLayout != null) {
            id = R.id.accountberLine1;
            // No cast, so any widget type under this id satisfies the check.
            View findViewById = view.findViewById(R.id.accountberLine1);
            if (findViewById != null) {
                id = R.id.getCodeLay;
                RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.getCodeLay);
                if (relativeLayout2 != null) {
                    id = R.id.getRegistCode;
                    Button button = (Button) view.findViewById(R.id.getRegistCode);
                    if (button != null) {
                        id = R.id.icon1;
                        ImageView imageView = (ImageView) view.findViewById(R.id.icon1);
                        if (imageView != null) {
                            id = R.id.icon2;
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.icon2);
                            if (imageView2 != null) {
                                id = R.id.icon3;
                                ImageView imageView3 = (ImageView) view.findViewById(R.id.icon3);
                                if (imageView3 != null) {
                                    id = R.id.logo;
                                    ImageView imageView4 = (ImageView) view.findViewById(R.id.logo);
                                    if (imageView4 != null) {
                                        id = R.id.pwdCodeTitle;
                                        TextView textView = (TextView) view.findViewById(R.id.pwdCodeTitle);
                                        if (textView != null) {
                                            id = R.id.pwdLine1;
                                            // Like the other divider lookups, this returns a plain
                                            // View and only proves the id exists.
                                            View findViewById2 = view.findViewById(R.id.pwdLine1);
                                            if (findViewById2 != null) {
                                                id = R.id.pwdLine3;
                                                View findViewById3 = view.findViewById(R.id.pwdLine3);
                                                if (findViewById3 != null) {
                                                    id = R.id.registBack;
                                                    Button button2 = (Button) view.findViewById(R.id.registBack);
                                                    if (button2 != null) {
                                                        id = R.id.registCode;
                                                        // Must be an EditText or subclass, otherwise the
                                                        // cast throws before the null check.
                                                        EditText editText = (EditText) view.findViewById(R.id.registCode);
                                                        if (editText != null) {
                                                            id = R.id.registNext;
                                                            Button button3 = (Button) view.findViewById(R.id.registNext);
                                                            if (button3 != null) {
                                                                id = R.id.registPhone;
                                                                EditText editText2 = (EditText) view.findViewById(R.id.registPhone);
                                                                if (editText2 != null) {
                                                                    id = R.id.registPhoneClear;
                                                                    ImageView imageView5 = (ImageView) view.findViewById(R.id.registPhoneClear);
                                                                    if (imageView5 != null) {
                                                                        id = R.id.registPwd;
                                                                        // Cast to EditText like the other two inputs; the
                                                                        // three EditText lookups differ only by id, so
                                                                        // mixing up ids here would swap fields without any
                                                                        // error.
                                                                        EditText editText3 = (EditText) view.findViewById(R.id.registPwd);
                                                                        if (editText3 != null) {
                                                                            id = R.id.registPwdClear;
                                                                            ImageView imageView6 = (ImageView) view.findViewById(R.id.registPwdClear);
                                                                            if (imageView6 != null) {
                                                                                id = R.id.titleLay;
                                                                                RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.titleLay);
                                                                                if (relativeLayout3 != null) {
                                                                                    // The root is cast to RelativeLayout; argument
                                                                                    // positions here must line up with the constructor's
                                                                                    // parameters one for one.
                                                                                    return new RegistCodeFragmentBinding((RelativeLayout) view, relativeLayout, findViewById, relativeLayout2, button, imageView, imageView2, imageView3, imageView4, textView, findViewById2, findViewById3, button2, editText, button3, editText2, imageView5, editText3, imageView6, relativeLayout3);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id holds that lookup's id, and getResourceName expands
        // it for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached so viewGroup supplies only layout parameters, then adds the view when z is
     * true; a true z with a null viewGroup throws at addView.
     */
    public static RegistCodeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_regist_code, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
