/*
 * Holds direct references to the views of the activity_home layout so callers can reach them
 * without repeated lookups. inflate builds the view tree and passes it to bind. bind finds each
 * required child by id, stops at the first one absent, and either constructs the binding or throws
 * naming that id. The layout has fourteen numbered rows, each a LinearLayout with two TextViews,
 * plus two containers and the ConstraintLayout root. Every field is final and set once in the
 * constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

/**
 * Instances are fixed holders: no field changes after construction, and the referenced views stay
 * part of the tree under rootView.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * The inflated root itself; getRoot returns it, and bind casts the supplied view to this type.
     */
    public final ConstraintLayout rootView;
    /**
     * Each Row field holds the LinearLayout whose id is the bare number word, so eightRow is the
     * view with id eight, while the Edit and Name fields match their ids. The same pattern repeats
     * for all fourteen rows below.
     */
    public final LinearLayout eightRow;
    public final TextView eightEdit;
    public final TextView eightName;
    public final LinearLayout elevenRow;
    public final TextView elevenEdit;
    public final TextView elevenName;
    public final LinearLayout fiveRow;
    public final TextView fiveEdit;
    public final TextView fiveName;
    public final LinearLayout fourRow;
    public final TextView fourEdit;
    public final TextView fourName;
    public final LinearLayout fourteenRow;
    public final TextView fourteenEdit;
    public final TextView fourteenName;
    /**
     * Found by id homeContent; the only RelativeLayout child, unlike the LinearLayout row
     * containers.
     */
    public final RelativeLayout homeContent;
    public final LinearLayout nineRow;
    public final TextView nineEdit;
    public final TextView nineName;
    public final LinearLayout oneRow;
    public final TextView oneEdit;
    public final TextView oneName;
    public final LinearLayout sevenRow;
    public final TextView sevenEdit;
    public final TextView sevenName;
    public final LinearLayout sixRow;
    public final TextView sixEdit;
    public final TextView sixName;
    public final LinearLayout tenRow;
    public final TextView tenEdit;
    public final TextView tenName;
    public final LinearLayout thirteenRow;
    public final TextView thirteenEdit;
    public final TextView thirteenName;
    public final LinearLayout threeRow;
    public final TextView threeEdit;
    public final TextView threeName;
    public final LinearLayout twelveRow;
    public final TextView twelveEdit;
    public final TextView twelveName;
    public final LinearLayout twoRow;
    public final TextView twoEdit;
    public final TextView twoName;
    /**
     * Found by id waterLay, the last lookup in bind, so it is reported only when every earlier
     * view was found and this one was not.
     */
    public final ConstraintLayout waterLay;

    /**
     * Parameters come in a fixed order that the call in bind must match exactly. Because many
     * share the TextView type, swapping two arguments still compiles but wires the wrong views.
     */
    public HomeBinding(ConstraintLayout rootView, LinearLayout eightRow, TextView eightEdit,
            TextView eightName, LinearLayout elevenRow, TextView elevenEdit, TextView elevenName,
            LinearLayout fiveRow, TextView fiveEdit, TextView fiveName, LinearLayout fourRow,
            TextView fourEdit, TextView fourName, LinearLayout fourteenRow, TextView fourteenEdit,
            TextView fourteenName, RelativeLayout homeContent, LinearLayout nineRow,
            TextView nineEdit, TextView nineName, LinearLayout oneRow, TextView oneEdit,
            TextView oneName, LinearLayout sevenRow, TextView sevenEdit, TextView sevenName,
            LinearLayout sixRow, TextView sixEdit, TextView sixName, LinearLayout tenRow,
            TextView tenEdit, TextView tenName, LinearLayout thirteenRow, TextView thirteenEdit,
            TextView thirteenName, LinearLayout threeRow, TextView threeEdit, TextView threeName,
            LinearLayout twelveRow, TextView twelveEdit, TextView twelveName, LinearLayout twoRow,
            TextView twoEdit, TextView twoName, ConstraintLayout waterLay) {
        // Plain assignments with no null checks; the values are guaranteed non-null only when the
        // instance comes from bind.
        this.rootView = rootView;
        this.eightRow = eightRow;
        this.eightEdit = eightEdit;
        this.eightName = eightName;
        this.elevenRow = elevenRow;
        this.elevenEdit = elevenEdit;
        this.elevenName = elevenName;
        this.fiveRow = fiveRow;
        this.fiveEdit = fiveEdit;
        this.fiveName = fiveName;
        this.fourRow = fourRow;
        this.fourEdit = fourEdit;
        this.fourName = fourName;
        this.fourteenRow = fourteenRow;
        this.fourteenEdit = fourteenEdit;
        this.fourteenName = fourteenName;
        this.homeContent = homeContent;
        this.nineRow = nineRow;
        this.nineEdit = nineEdit;
        this.nineName = nineName;
        this.oneRow = oneRow;
        this.oneEdit = oneEdit;
        this.oneName = oneName;
        this.sevenRow = sevenRow;
        this.sevenEdit = sevenEdit;
        this.sevenName = sevenName;
        this.sixRow = sixRow;
        this.sixEdit = sixEdit;
        this.sixName = sixName;
        this.tenRow = tenRow;
        this.tenEdit = tenEdit;
        this.tenName = tenName;
        this.thirteenRow = thirteenRow;
        this.thirteenEdit = thirteenEdit;
        this.thirteenName = thirteenName;
        this.threeRow = threeRow;
        this.threeEdit = threeEdit;
        this.threeName = threeName;
        this.twelveRow = twelveRow;
        this.twelveEdit = twelveEdit;
        this.twelveName = twelveName;
        this.twoRow = twoRow;
        this.twoEdit = twoEdit;
        this.twoName = twoName;
        this.waterLay = waterLay;
    }

    /**
     * Returns the same root object given at construction, as ViewBinding requires.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the root gets no layout params from a parent and is never attached.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false. With true, inflate would return the parent, and bind would
        // then search and cast the parent instead of the layout root.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // A null parent is allowed only with attachToParent false; with true, addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a ConstraintLayout that contains every id below. A null rootView
     * fails with NullPointerException at the first findViewById, with no id named.
     */
    public static HomeBinding bind(View rootView) {
        // Each required view is looked up in turn; id holds the one that was not found.
        int id;
        // Labeled block: any break skips the return and goes to the error path below, so reaching
        // the return means all 44 lookups succeeded.
        missingId: {
            // id is set before each lookup so that after a break it still names the view that
            // failed. For example, if eight and eightEdit exist but eightName does not, the break
            // leaves id equal to R.id.eightName.
            id = R.id.eight;
            // findViewById checks rootView and its descendants. If the match is not a
            // LinearLayout, the assignment throws ClassCastException instead of taking the
            // missing-view path.
            LinearLayout eight = rootView.findViewById(R.id.eight);
            if (eight == null) {
                break missingId;
            }

            id = R.id.eightEdit;
            TextView eightEdit = rootView.findViewById(R.id.eightEdit);
            if (eightEdit == null) {
                break missingId;
            }

            id = R.id.eightName;
            TextView eightName = rootView.findViewById(R.id.eightName);
            if (eightName == null) {
                break missingId;
            }

            id = R.id.eleven;
            LinearLayout eleven = rootView.findViewById(R.id.eleven);
            if (eleven == null) {
                break missingId;
            }

            id = R.id.elevenEdit;
            TextView elevenEdit = rootView.findViewById(R.id.elevenEdit);
            if (elevenEdit == null) {
                break missingId;
            }

            id = R.id.elevenName;
            TextView elevenName = rootView.findViewById(R.id.elevenName);
            if (elevenName == null) {
                break missingId;
            }

            id = R.id.five;
            LinearLayout five = rootView.findViewById(R.id.five);
            if (five == null) {
                break missingId;
            }

            id = R.id.fiveEdit;
            TextView fiveEdit = rootView.findViewById(R.id.fiveEdit);
            if (fiveEdit == null) {
                break missingId;
            }

            id = R.id.fiveName;
            TextView fiveName = rootView.findViewById(R.id.fiveName);
            if (fiveName == null) {
                break missingId;
            }

            id = R.id.four;
            LinearLayout four = rootView.findViewById(R.id.four);
            if (four == null) {
                break missingId;
            }

            id = R.id.fourEdit;
            TextView fourEdit = rootView.findViewById(R.id.fourEdit);
            if (fourEdit == null) {
                break missingId;
            }

            id = R.id.fourName;
            TextView fourName = rootView.findViewById(R.id.fourName);
            if (fourName == null) {
                break missingId;
            }

            id = R.id.fourteen;
            LinearLayout fourteen = rootView.findViewById(R.id.fourteen);
            if (fourteen == null) {
                break missingId;
            }

            id = R.id.fourteenEdit;
            TextView fourteenEdit = rootView.findViewById(R.id.fourteenEdit);
            if (fourteenEdit == null) {
                break missingId;
            }

            id = R.id.fourteenName;
            TextView fourteenName = rootView.findViewById(R.id.fourteenName);
            if (fourteenName == null) {
                break missingId;
            }

            // Lookups run in alphabetical id order, so homeContent falls between the fourteen and
            // nine groups. Only the first missing id in this order is reported, even if later ones
            // are also absent.
            id = R.id.homeContent;
            RelativeLayout homeContent = rootView.findViewById(R.id.homeContent);
            if (homeContent == null) {
                break missingId;
            }

            id = R.id.nine;
            LinearLayout nine = rootView.findViewById(R.id.nine);
            if (nine == null) {
                break missingId;
            }

            id = R.id.nineEdit;
            TextView nineEdit = rootView.findViewById(R.id.nineEdit);
            if (nineEdit == null) {
                break missingId;
            }

            id = R.id.nineName;
            TextView nineName = rootView.findViewById(R.id.nineName);
            if (nineName == null) {
                break missingId;
            }

            id = R.id.one;
            LinearLayout one = rootView.findViewById(R.id.one);
            if (one == null) {
                break missingId;
            }

            id = R.id.oneEdit;
            TextView oneEdit = rootView.findViewById(R.id.oneEdit);
            if (oneEdit == null) {
                break missingId;
            }

            id = R.id.oneName;
            TextView oneName = rootView.findViewById(R.id.oneName);
            if (oneName == null) {
                break missingId;
            }

            id = R.id.seven;
            LinearLayout seven = rootView.findViewById(R.id.seven);
            if (seven == null) {
                break missingId;
            }

            id = R.id.sevenEdit;
            TextView sevenEdit = rootView.findViewById(R.id.sevenEdit);
            if (sevenEdit == null) {
                break missingId;
            }

            id = R.id.sevenName;
            TextView sevenName = rootView.findViewById(R.id.sevenName);
            if (sevenName == null) {
                break missingId;
            }

            id = R.id.six;
            LinearLayout six = rootView.findViewById(R.id.six);
            if (six == null) {
                break missingId;
            }

            id = R.id.sixEdit;
            TextView sixEdit = rootView.findViewById(R.id.sixEdit);
            if (sixEdit == null) {
                break missingId;
            }

            id = R.id.sixName;
            TextView sixName = rootView.findViewById(R.id.sixName);
            if (sixName == null) {
                break missingId;
            }

            id = R.id.ten;
            LinearLayout ten = rootView.findViewById(R.id.ten);
            if (ten == null) {
                break missingId;
            }

            id = R.id.tenEdit;
            TextView tenEdit = rootView.findViewById(R.id.tenEdit);
            if (tenEdit == null) {
                break missingId;
            }

            id = R.id.tenName;
            TextView tenName = rootView.findViewById(R.id.tenName);
            if (tenName == null) {
                break missingId;
            }

            id = R.id.thirteen;
            LinearLayout thirteen = rootView.findViewById(R.id.thirteen);
            if (thirteen == null) {
                break missingId;
            }

            id = R.id.thirteenEdit;
            TextView thirteenEdit = rootView.findViewById(R.id.thirteenEdit);
            if (thirteenEdit == null) {
                break missingId;
            }

            id = R.id.thirteenName;
            TextView thirteenName = rootView.findViewById(R.id.thirteenName);
            if (thirteenName == null) {
                break missingId;
            }

            id = R.id.three;
            LinearLayout three = rootView.findViewById(R.id.three);
            if (three == null) {
                break missingId;
            }

            id = R.id.threeEdit;
            TextView threeEdit = rootView.findViewById(R.id.threeEdit);
            if (threeEdit == null) {
                break missingId;
            }

            id = R.id.threeName;
            TextView threeName = rootView.findViewById(R.id.threeName);
            if (threeName == null) {
                break missingId;
            }

            id = R.id.twelve;
            LinearLayout twelve = rootView.findViewById(R.id.twelve);
            if (twelve == null) {
                break missingId;
            }

            id = R.id.twelveEdit;
            TextView twelveEdit = rootView.findViewById(R.id.twelveEdit);
            if (twelveEdit == null) {
                break missingId;
            }

            id = R.id.twelveName;
            TextView twelveName = rootView.findViewById(R.id.twelveName);
            if (twelveName == null) {
                break missingId;
            }

            id = R.id.two;
            LinearLayout two = rootView.findViewById(R.id.two);
            if (two == null) {
                break missingId;
            }

            id = R.id.twoEdit;
            TextView twoEdit = rootView.findViewById(R.id.twoEdit);
            if (twoEdit == null) {
                break missingId;
            }

            id = R.id.twoName;
            TextView twoName = rootView.findViewById(R.id.twoName);
            if (twoName == null) {
                break missingId;
            }

            // Last lookup; when it succeeds, control falls through to construction.
            id = R.id.waterLay;
            ConstraintLayout waterLay = rootView.findViewById(R.id.waterLay);
            if (waterLay == null) {
                break missingId;
            }

            // rootView is cast only here, after every lookup, so a root of the wrong type passes
            // all checks and then throws ClassCastException. Unsuffixed locals such as eight go
            // into the Row parameters.
            return new HomeBinding((ConstraintLayout) rootView, eight, eightEdit, eightName,
                    eleven, elevenEdit, elevenName, five, fiveEdit, fiveName, four, fourEdit,
                    fourName, fourteen, fourteenEdit, fourteenName, homeContent, nine, nineEdit,
                    nineName, one, oneEdit, oneName, seven, sevenEdit, sevenName, six, sixEdit,
                    sixName, ten, tenEdit, tenName, thirteen, thirteenEdit, thirteenName, three,
                    threeEdit, threeName, twelve, twelveEdit, twelveName, two, twoEdit, twoName,
                    waterLay);
        }
        // Reached only by a break. getResourceName turns id into its full package:type/entry name
        // for the message, and throws Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses NullPointerException, the same type a null root produces, but only this path names
        // the id in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
