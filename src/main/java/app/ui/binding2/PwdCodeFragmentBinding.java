/*
 * Binds the fragment_pwd_code layout: a RelativeLayout root with two text inputs, four image
 * views, three buttons, a title text, two containers and two divider views. bind looks up all
 * fourteen children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. inflate inflates the layout, optionally attaches it, and then relies on bind for
 * those checks. Every field is final and assigned once by the constructor.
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

public final class PwdCodeFragmentBinding implements ViewBinding {

    /**
     * EditText under R.id.pwdCode.
     */
    public final EditText pwdCode;

    /**
     * EditText under R.id.pwdPhone.
     */
    public final EditText pwdPhone;

    /**
     * ImageView under R.id.pwdPhoneClear.
     */
    public final ImageView pwdPhoneClear;

    /**
     * Bound to R.id.titleLay.
     */
    public final RelativeLayout titleLayout;

    public final RelativeLayout rootView;

    /**
     * Fifteen positional arguments with many repeated types (four ImageViews, three Buttons, two
     * EditTexts, two Views and three RelativeLayouts counting the root). A swap in bind's call
     * compiles silently and points a field at the wrong view, so any change to this list must be
     * mirrored there.
     */
    public PwdCodeFragmentBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, Button button, EditText editText, TextView textView, Button button2, View view2, Button button3, EditText editText2, ImageView imageView4, RelativeLayout relativeLayout3) {
        this.rootView = relativeLayout;
        this.accountLayout = relativeLayout2;
        this.accountLine1 = view;
        this.icon1 = imageView;
        this.icon2 = imageView2;
        this.logo = imageView3;
        this.pwdBack = button;
        this.pwdCode = editText;
        this.pwdCodeTitle = textView;
        this.pwdGetCode = button2;
        this.pwdLine1 = view2;
        this.pwdNext = button3;
        this.pwdPhone = editText2;
        this.pwdPhoneClear = imageView4;
        this.titleLayout = relativeLayout3;
    }

    /**
     * Bound to R.id.accountLay.
     */
    public final RelativeLayout accountLayout;

    /**
     * Bound to R.id.accountberLine1 and kept as a plain View.
     */
    public final View accountLine1;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView logo;

    /**
     * Button under R.id.pwdBack.
     */
    public final Button pwdBack;

    /**
     * TextView under R.id.pwdCodeTitle.
     */
    public final TextView pwdCodeTitle;

    /**
     * Button under R.id.pwdGetCode.
     */
    public final Button pwdGetCode;

    /**
     * Plain View under R.id.pwdLine1; any widget type passes the check.
     */
    public final View pwdLine1;

    /**
     * Button under R.id.pwdNext.
     */
    public final Button pwdNext;

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Runs fourteen nested lookups, updating id before each so that the exception names the first
     * child found missing. Example: a layout lacking pwdNext passes ten checks, leaves id at
     * R.id.pwdNext and never looks up pwdPhone, pwdPhoneClear or titleLay. A child declared with
     * an incompatible widget type fails at its cast with ClassCastException rather than reaching
     * the throw.
     */
    public static PwdCodeFragmentBinding bind(View view) {
        int id = R.id.accountLay;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.accountLay);
        if (relativeLayout != null) {
            id = R.id.accountberLine1;
            // No cast, so this check only proves that some view carries the id.
            View findViewById = view.findViewById(R.id.accountberLine1);
            if (findViewById != null) {
                id = R.id.icon1;
                ImageView imageView = (ImageView) view.findViewById(R.id.icon1);
                if (imageView != null) {
                    id = R.id.icon2;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.icon2);
                    if (imageView2 != null) {
                        id = R.id.logo;
                        ImageView imageView3 = (ImageView) view.findViewById(R.id.logo);
                        if (imageView3 != null) {
                            id = R.id.pwdBack;
                            Button button = (Button) view.findViewById(R.id.pwdBack);
                            if (button != null) {
                                id = R.id.pwdCode;
                                EditText editText = (EditText) view.findViewById(R.id.pwdCode);
                                if (editText != null) {
                                    id = R.id.pwdCodeTitle;
                                    TextView textView = (TextView) view.findViewById(R.id.pwdCodeTitle);
                                    if (textView != null) {
                                        id = R.id.pwdGetCode;
                                        Button button2 = (Button) view.findViewById(R.id.pwdGetCode);
                                        if (button2 != null) {
                                            id = R.id.pwdLine1;
                                            View findViewById2 = view.findViewById(R.id.pwdLine1);
                                            if (findViewById2 != null) {
                                                id = R.id.pwdNext;
                                                Button button3 = (Button) view.findViewById(R.id.pwdNext);
                                                if (button3 != null) {
                                                    id = R.id.pwdPhone;
                                                    EditText editText2 = (EditText) view.findViewById(R.id.pwdPhone);
                                                    if (editText2 != null) {
                                                        id = R.id.pwdPhoneClear;
                                                        ImageView imageView4 = (ImageView) view.findViewById(R.id.pwdPhoneClear);
                                                        if (imageView4 != null) {
                                                            id = R.id.titleLay;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.titleLay);
                                                            if (relativeLayout2 != null) {
                                                                // The root is cast to RelativeLayout; the argument
                                                                // order here must match the constructor's parameter
                                                                // order.
                                                                return new PwdCodeFragmentBinding((RelativeLayout) view, relativeLayout, findViewById, imageView, imageView2, imageView3, button, editText, textView, button2, findViewById2, button3, editText2, imageView4, relativeLayout2);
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
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false so viewGroup supplies only layout parameters, then adds the
     * view when z is true; a true z with a null viewGroup throws at addView.
     */
    public static PwdCodeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pwd_code, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
