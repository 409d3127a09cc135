/*
 * Wraps the fragment_close_court layout and exposes its root ConstraintLayout and twenty child
 * views. These include twelve TextViews that pair a value with a matching title, a Button, a
 * ScrollView and a WebView from com.tencent.smtt.sdk. inflate creates the tree and passes it to
 * bind. bind looks up each child in a fixed order and either builds the binding or throws with the
 * resource name of the first missing id. The binding keeps references only; filling the texts and
 * loading the WebView are left to the caller.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.yhy.ys.R;

public final class SelteDorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The case fields come in pairs: a value TextView such as caseCostTime and a label TextView
     * such as caseCostTimeTitle. Both members of a pair are looked up and bound separately.
     */
    @NonNull
    public final TextView caseCostTime;

    @NonNull
    public final TextView caseCostTimeTitle;

    @NonNull
    public final TextView caseDate;

    @NonNull
    public final TextView caseDateTitle;

    @NonNull
    public final TextView caseJudge;

    @NonNull
    public final TextView caseJudgeTitle;

    @NonNull
    public final TextView caseName;

    @NonNull
    public final TextView caseNameTitle;

    @NonNull
    public final TextView caseNum;

    @NonNull
    public final TextView caseNumTitle;

    @NonNull
    public final TextView casePerson;

    @NonNull
    public final TextView casePersonTitle;

    @NonNull
    public final TextView selteDorTitle;

    @NonNull
    public final Button courtClose;

    @NonNull
    public final TextView disciplineTitle;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final View lineView;

    /**
     * Typed as com.tencent.smtt.sdk.WebView, not android.webkit.WebView. The view at materialView
     * must be that class or a subclass, or the lookup cast fails.
     */
    @NonNull
    public final WebView materialView;

    @NonNull
    public final ConstraintLayout scrollContent;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Assigns twenty-one views without checks. Thirteen TextView parameters run in a row, from
     * caseCostTime to selteDorTitle, so any reordering here or in bind compiles but binds the
     * wrong texts.
     */
    public SelteDorBinding(@NonNull ConstraintLayout root, @NonNull TextView caseCostTime,
            @NonNull TextView caseCostTimeTitle, @NonNull TextView caseDate,
            @NonNull TextView caseDateTitle, @NonNull TextView caseJudge,
            @NonNull TextView caseJudgeTitle, @NonNull TextView caseName,
            @NonNull TextView caseNameTitle, @NonNull TextView caseNum,
            @NonNull TextView caseNumTitle, @NonNull TextView casePerson,
            @NonNull TextView casePersonTitle, @NonNull TextView selteDorTitle,
            @NonNull Button courtClose, @NonNull TextView disciplineTitle, @NonNull ImageView img1,
            @NonNull View lineView, @NonNull WebView materialView,
            @NonNull ConstraintLayout scrollContent, @NonNull ScrollView scrollView) {
        this.root = root;
        this.caseCostTime = caseCostTime;
        this.caseCostTimeTitle = caseCostTimeTitle;
        this.caseDate = caseDate;
        this.caseDateTitle = caseDateTitle;
        this.caseJudge = caseJudge;
        this.caseJudgeTitle = caseJudgeTitle;
        this.caseName = caseName;
        this.caseNameTitle = caseNameTitle;
        this.caseNum = caseNum;
        this.caseNumTitle = caseNumTitle;
        this.casePerson = casePerson;
        this.casePersonTitle = casePersonTitle;
        this.selteDorTitle = selteDorTitle;
        this.courtClose = courtClose;
        this.disciplineTitle = disciplineTitle;
        this.img1 = img1;
        this.lineView = lineView;
        this.materialView = materialView;
        this.scrollContent = scrollContent;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelteDorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_close_court without attaching so that the root gets the parent's
        // layout params. The following addView call needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_close_court, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelteDorBinding bind(@NonNull View rootView) {
        int id;
        // Every null lookup breaks out with id holding that lookup's id. Lookups run in field
        // order, so if caseDate and scrollView are both absent, the message names caseDate and
        // scrollView is never searched for.
        missingId: {
            id = R.id.caseCostTime;
            TextView caseCostTime = rootView.findViewById(id);
            if (caseCostTime == null) {
                break missingId;
            }

            id = R.id.caseCostTimeTitle;
            TextView caseCostTimeTitle = rootView.findViewById(id);
            if (caseCostTimeTitle == null) {
                break missingId;
            }

            id = R.id.caseDate;
            TextView caseDate = rootView.findViewById(id);
            if (caseDate == null) {
                break missingId;
            }

            id = R.id.caseDateTitle;
            TextView caseDateTitle = rootView.findViewById(id);
            if (caseDateTitle == null) {
                break missingId;
            }

            id = R.id.caseJudge;
            TextView caseJudge = rootView.findViewById(id);
            if (caseJudge == null) {
                break missingId;
            }

            id = R.id.caseJudgeTitle;
            TextView caseJudgeTitle = rootView.findViewById(id);
            if (caseJudgeTitle == null) {
                break missingId;
            }

            id = R.id.caseName;
            TextView caseName = rootView.findViewById(id);
            if (caseName == null) {
                break missingId;
            }

            id = R.id.caseNameTitle;
            TextView caseNameTitle = rootView.findViewById(id);
            if (caseNameTitle == null) {
                break missingId;
            }

            id = R.id.caseNum;
            TextView caseNum = rootView.findViewById(id);
            if (caseNum == null) {
                break missingId;
            }

            id = R.id.caseNumTitle;
            TextView caseNumTitle = rootView.findViewById(id);
            if (caseNumTitle == null) {
                break missingId;
            }

            id = R.id.casePerson;
            TextView casePerson = rootView.findViewById(id);
            if (casePerson == null) {
                break missingId;
            }

            id = R.id.casePersonTitle;
            TextView casePersonTitle = rootView.findViewById(id);
            if (casePersonTitle == null) {
                break missingId;
            }

            id = R.id.selteDorTitle;
            TextView selteDorTitle = rootView.findViewById(id);
            if (selteDorTitle == null) {
                break missingId;
            }

            id = R.id.courtClose;
            Button courtClose = rootView.findViewById(id);
            if (courtClose == null) {
                break missingId;
            }

            id = R.id.disciplineTitle;
            TextView disciplineTitle = rootView.findViewById(id);
            if (disciplineTitle == null) {
                break missingId;
            }

            id = R.id.img1;
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            // The generic findViewById result is cast to the Tencent WebView class here. A plain
            // view at this id throws ClassCastException instead of taking the missing-id path.
            id = R.id.materialView;
            WebView materialView = rootView.findViewById(id);
            if (materialView == null) {
                break missingId;
            }

            // scrollContent and scrollView are both searched from rootView. findViewById covers
            // the whole subtree, so nesting one inside the other does not change the lookup.
            id = R.id.scrollContent;
            ConstraintLayout scrollContent = rootView.findViewById(id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException. The
            // arguments follow the constructor's parameter order exactly.
            return new SelteDorBinding((ConstraintLayout) rootView, caseCostTime, caseCostTimeTitle,
                    caseDate, caseDateTitle, caseJudge, caseJudgeTitle, caseName, caseNameTitle, caseNum,
                    caseNumTitle, casePerson, casePersonTitle, selteDorTitle, courtClose,
                    disciplineTitle, img1, lineView, materialView, scrollContent, scrollView);
        }
        // getResourceName gives the package:type/entry name of the missing id. It throws
        // Resources.NotFoundException for an id the resources do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
