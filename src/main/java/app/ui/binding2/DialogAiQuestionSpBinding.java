/*
 * Holds ready references to the views of the dialog_ai_question_sp layout for code that fills or
 * reacts to them. Like its hp counterpart it shares ids such as aiLogo, content, submit and
 * bttomBreakLine, but it has no contentScroll or title and two title break lines instead of one.
 * The inflate methods inflate the layout and pass the root to bind. bind checks eleven children in
 * a fixed order and either returns a complete instance or throws, naming the first id not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class DialogAiQuestionSpBinding implements ViewBinding {
  /**
   * getRoot returns this; bind only produces instances whose root was castable to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiLogo;

  @NonNull
  public final View bottomBreakLine;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView delay;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView timeRight;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final View titleBreakLine1;

  @NonNull
  public final View titleBreakLine2;

  /**
   * Takes the views as already verified; nothing here checks them, so direct callers must pass
   * non-null views from the same tree.
   */
  public DialogAiQuestionSpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiLogo,
      @NonNull View bottomBreakLine, @NonNull TextView content, @NonNull TextView delay,
      @NonNull TextView submit, @NonNull TextView timeLeft, @NonNull TextView timeRight,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull View titleBreakLine1,
      @NonNull View titleBreakLine2) {
    this.rootView = rootView;
    this.aiLogo = aiLogo;
    this.bottomBreakLine = bottomBreakLine;
    this.content = content;
    this.delay = delay;
    this.submit = submit;
    this.timeLeft = timeLeft;
    this.timeRight = timeRight;
    this.title1 = title1;
    this.title2 = title2;
    this.titleBreakLine1 = titleBreakLine1;
    this.titleBreakLine2 = titleBreakLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to place the returned root.
   */
  @NonNull
  public static DialogAiQuestionSpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiQuestionSpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies the layout
    // params type; attaching happens in the branch below instead.
    View root = inflater.inflate(R.layout.dialog_ai_question_sp, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required whenever
    // attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiQuestionSpBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can report whichever id the last failed
    // lookup set.
    int id;
    missingId: {
      id = R.id.aiLogo;
      ImageView aiLogo = rootView.findViewById(id);
      if (aiLogo == null) {
        break missingId;
      }

      // Looks up bttomBreakLine as spelled in the layout and stores it under the field name
      // bottomBreakLine.
      id = R.id.bttomBreakLine;
      View bottomBreakLine = rootView.findViewById(id);
      if (bottomBreakLine == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delay;
      TextView delay = rootView.findViewById(id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = rootView.findViewById(id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.timeRight;
      TextView timeRight = rootView.findViewById(id);
      if (timeRight == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // The two title break lines are checked in order, so if both are missing, titleBreakLine1 is
      // the one reported.
      id = R.id.titleBreakLine1;
      View titleBreakLine1 = rootView.findViewById(id);
      if (titleBreakLine1 == null) {
        break missingId;
      }

      id = R.id.titleBreakLine2;
      View titleBreakLine2 = rootView.findViewById(id);
      if (titleBreakLine2 == null) {
        break missingId;
      }

      // Only reached once all eleven lookups returned views; a root of another type fails this
      // cast with ClassCastException.
      return new DialogAiQuestionSpBinding((ConstraintLayout) rootView, aiLogo, bottomBreakLine,
          content, delay, submit, timeLeft, timeRight, title1, title2, titleBreakLine1,
          titleBreakLine2);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
