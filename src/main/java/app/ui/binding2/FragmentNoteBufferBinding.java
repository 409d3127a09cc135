/*
 * Binds the fragment_note_buffer layout, a RelativeLayout root with three required children: two
 * RelativeLayouts and a WebView. The WebView class is imported from an SDK package rather than
 * android.webkit. Only the three-argument inflate exists, and it ends in bind. bind looks up each
 * child and either returns a full binding or throws, naming the missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.yhy.ys.R;

public final class FragmentNoteBufferBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noteBufferBack;

  /**
   * The WebView type here is the imported SDK class, so a layout that declares a different WebView
   * class would make the lookup's assignment fail.
   */
  @NonNull
  public final WebView noteBufferContent;

  @NonNull
  public final RelativeLayout noteBufferTitle;

  /**
   * Stores the views unchecked; bind is where their presence is verified.
   */
  public FragmentNoteBufferBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noteBufferBack, @NonNull WebView noteBufferContent,
      @NonNull RelativeLayout noteBufferTitle) {
    this.rootView = rootView;
    this.noteBufferBack = noteBufferBack;
    this.noteBufferContent = noteBufferContent;
    this.noteBufferTitle = noteBufferTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBufferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the explicit addView below, while the parent, when given, shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_note_buffer, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBufferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, leaving id set to that view's id.
      id = R.id.noteBufferBack;
      RelativeLayout noteBufferBack = rootView.findViewById(id);
      if (noteBufferBack == null) {
        break missingId;
      }

      id = R.id.noteBufferContent;
      WebView noteBufferContent = rootView.findViewById(id);
      if (noteBufferContent == null) {
        break missingId;
      }

      id = R.id.noteBufferTitle;
      RelativeLayout noteBufferTitle = rootView.findViewById(id);
      if (noteBufferTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a RelativeLayout for the
      // cast to pass.
      return new FragmentNoteBufferBinding((RelativeLayout) rootView, noteBufferBack,
          noteBufferContent, noteBufferTitle);
    }
    // Resolves the failed id to its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
