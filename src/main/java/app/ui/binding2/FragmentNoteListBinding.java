/*
 * Binds the fragment_note_list layout, whose ConstraintLayout root contains five required
 * children, including a PullListView from a separate library package and a nested ConstraintLayout
 * named noneData. inflate builds the tree with the three-argument form only and passes its root to
 * bind. bind checks each child by id in a fixed order and returns a binding holding all of them,
 * or throws with the name of the first id it could not find. The fields never change after
 * construction.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.basiclibrary.view.list.PullListView;
import com.zennotec.yhy.ys.R;

public final class FragmentNoteListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout distinct from rootView; bind finds it by the id noneData, so it sits inside
   * the root rather than being the root.
   */
  @NonNull
  public final ConstraintLayout noneData;

  @NonNull
  public final RelativeLayout noteListBack;

  @NonNull
  public final RelativeLayout noteListLay;

  @NonNull
  public final TextView noteListTitle;

  /**
   * Typed as the library PullListView, so the view with id notePullList must be of that class for
   * the lookup to be valid.
   */
  @NonNull
  public final PullListView notePullList;

  /**
   * Stores the five children and the root exactly as passed; only bind checks them.
   */
  public FragmentNoteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noneData, @NonNull RelativeLayout noteListBack,
      @NonNull RelativeLayout noteListLay, @NonNull TextView noteListTitle,
      @NonNull PullListView notePullList) {
    this.rootView = rootView;
    this.noneData = noneData;
    this.noteListBack = noteListBack;
    this.noteListLay = noteListLay;
    this.noteListTitle = noteListTitle;
    this.notePullList = notePullList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here defers attaching to the addView step, while a non-null parent still sets the
    // root's layout params type.
    View root = inflater.inflate(R.layout.fragment_note_list, parent, false);
    // parent must be non-null whenever this is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; because each step sets id before searching, a missing noneData is
      // reported even if later views are also absent.
      id = R.id.noneData;
      ConstraintLayout noneData = rootView.findViewById(id);
      if (noneData == null) {
        break missingId;
      }

      id = R.id.noteListBack;
      RelativeLayout noteListBack = rootView.findViewById(id);
      if (noteListBack == null) {
        break missingId;
      }

      id = R.id.noteListLay;
      RelativeLayout noteListLay = rootView.findViewById(id);
      if (noteListLay == null) {
        break missingId;
      }

      id = R.id.noteListTitle;
      TextView noteListTitle = rootView.findViewById(id);
      if (noteListTitle == null) {
        break missingId;
      }

      id = R.id.notePullList;
      PullListView notePullList = rootView.findViewById(id);
      if (notePullList == null) {
        break missingId;
      }

      // Only reached after all five lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentNoteListBinding((ConstraintLayout) rootView, noneData, noteListBack,
          noteListLay, noteListTitle, notePullList);
    }
    // Translates the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
