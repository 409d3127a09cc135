/*
 * Holds ready references to the views of the dialog_ai_question_hp layout, so callers reach each
 * child without looking it up again. A caller can inflate the layout through either inflate
 * method, both of which end in bind. A caller can also hand an already inflated root to bind
 * directly. bind looks up all twelve required children by id and builds the instance only if every
 * one is found; otherwise it throws and names the first missing id. Every field is final and set
 * once, so an instance stays tied to one view tree.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class DialogAiQuestionHpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to ConstraintLayout, so that is the only
   * root type that can end up here.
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
  public final ScrollView contentScroll;

  @NonNull
  public final TextView delay;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView timeRight;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final View titleBreakLine;

  /**
   * Stores the views exactly as given, with no lookup or null check; bind is the path that
   * confirms each view exists before calling this.
   */
  public DialogAiQuestionHpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiLogo,
      @NonNull View bottomBreakLine, @NonNull TextView content, @NonNull ScrollView contentScroll,
      @NonNull TextView delay, @NonNull TextView submit, @NonNull TextView timeLeft,
      @NonNull TextView timeRight, @NonNull TextView title, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull View titleBreakLine) {
    this.rootView = rootView;
    this.aiLogo = aiLogo;
    this.bottomBreakLine = bottomBreakLine;
    this.content = content;
    this.contentScroll = contentScroll;
    this.delay = delay;
    this.submit = submit;
    this.timeLeft = timeLeft;
    this.timeRight = timeRight;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.titleBreakLine = titleBreakLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root gets no layout params from a container and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogAiQuestionHpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiQuestionHpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while saying false lets the inflater size the root's layout params for that
    // parent, and leaves attaching to the branch below.
    View root = inflater.inflate(R.layout.dialog_ai_question_hp, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiQuestionHpBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup just failed.
    int id;
    missingId: {
      // Each lookup sets id first and breaks on null, so lookups run in this order and the first
      // absent view stops the search. For example, if aiLogo exists but bttomBreakLine does not,
      // id is left at R.id.bttomBreakLine and the later lookups never run.
      id = R.id.aiLogo;
      ImageView aiLogo = rootView.findViewById(id);
      if (aiLogo == null) {
        break missingId;
      }

      // The layout id is bttomBreakLine while the field is bottomBreakLine, so renaming either
      // side means keeping this lookup in step.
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

      id = R.id.contentScroll;
      ScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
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

      id = R.id.titleBreakLine;
      View titleBreakLine = rootView.findViewById(id);
      if (titleBreakLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogAiQuestionHpBinding((ConstraintLayout) rootView, aiLogo, bottomBreakLine,
          content, contentScroll, delay, submit, timeLeft, timeRight, title, title1, title2,
          titleBreakLine);
    }
    // Converts the numeric id to its package:type/entry resource name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
