/*
 * Gives typed access to five named parts of the fragment_meet layout under a RelativeLayout root,
 * including a PullListView and an included layout exposed as a NoneDataBinding. inflate builds the
 * tree detached, attaches it on request, and passes it to bind. bind checks each id in order and
 * throws at the first absent one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennotec.basiclibrary.view.list.PullListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MeetFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout lay1;

  @NonNull
  public final RelativeLayout liveShow;

  @NonNull
  public final RelativeLayout logOut;

  @NonNull
  public final PullListView meetList;

  /**
   * Nested binding produced by NoneDataBinding.bind from the view under the noneDataLay id.
   */
  @NonNull
  public final NoneDataBinding noneDataLay;

  public MeetFragmentBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout lay1,
      @NonNull RelativeLayout liveShow, @NonNull RelativeLayout logOut,
      @NonNull PullListView meetList, @NonNull NoneDataBinding noneDataLay) {
    this.root = root;
    this.lay1 = lay1;
    this.liveShow = liveShow;
    this.logOut = logOut;
    this.meetList = meetList;
    this.noneDataLay = noneDataLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes inflate return the fragment's own root for bind; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.lay1;
      RelativeLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.liveShow;
      RelativeLayout liveShow = rootView.findViewById(id);
      if (liveShow == null) {
        break missingId;
      }

      id = R.id.logOut;
      RelativeLayout logOut = rootView.findViewById(id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.meetList;
      PullListView meetList = rootView.findViewById(id);
      if (meetList == null) {
        break missingId;
      }

      id = R.id.noneDataLay;
      View noneDataLay = rootView.findViewById(id);
      if (noneDataLay == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above, so NoneDataBinding.bind never receives
      // null here.
      NoneDataBinding binding_noneDataLay = NoneDataBinding.bind(noneDataLay);

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new MeetFragmentBinding((RelativeLayout) rootView, lay1, liveShow, logOut, meetList,
          binding_noneDataLay);
    }
    // id holds the failed lookup; with liveShow and meetList both absent, liveShow is checked
    // first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
