/*
 * Binds the fragment_note_comment layout: a RelativeLayout root with two TextViews, two
 * RelativeLayouts and a WebView of the imported SDK type. The three-argument inflate is the only
 * inflating entry point, and it finishes by calling bind. bind finds the five children by id in a
 * fixed order and builds the binding only if none is missing. Otherwise it throws and names the
 * first absent id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.yhy.ys.R;

public final class FragmentNoteCommentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView htmlTitle;

  /**
   * Typed as the imported SDK WebView, so the layout must declare that class for this reference to
   * be valid.
   */
  @NonNull
  public final WebView noteContent;

  @NonNull
  public final RelativeLayout noteDetailBack;

  @NonNull
  public final RelativeLayout noteTitle;

  @NonNull
  public final TextView signNote;

  /**
   * Assigns each view as given, without checks; bind supplies views it has already found.
   */
  public FragmentNoteCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView htmlTitle, @NonNull WebView noteContent,
      @NonNull RelativeLayout noteDetailBack, @NonNull RelativeLayout noteTitle,
      @NonNull TextView signNote) {
    this.rootView = rootView;
    this.htmlTitle = htmlTitle;
    this.noteContent = noteContent;
    this.noteDetailBack = noteDetailBack;
    this.noteTitle = noteTitle;
    this.signNote = signNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here as long as attachToParent is false, since parent is used only
    // for layout params and the attach below.
    View root = inflater.inflate(R.layout.fragment_note_comment, parent, false);
    // Calling with true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records id before searching; if htmlTitle exists but noteContent does not, the
      // exception names noteContent.
      id = R.id.htmlTitle;
      TextView htmlTitle = rootView.findViewById(id);
      if (htmlTitle == null) {
        break missingId;
      }

      id = R.id.noteContent;
      WebView noteContent = rootView.findViewById(id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.noteDetailBack;
      RelativeLayout noteDetailBack = rootView.findViewById(id);
      if (noteDetailBack == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      RelativeLayout noteTitle = rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.signNote;
      TextView signNote = rootView.findViewById(id);
      if (signNote == null) {
        break missingId;
      }

      // All five views were found by this point; the cast requires the root to be a
      // RelativeLayout.
      return new FragmentNoteCommentBinding((RelativeLayout) rootView, htmlTitle, noteContent,
          noteDetailBack, noteTitle, signNote);
    }
    // Maps the failed id to its resource name, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
