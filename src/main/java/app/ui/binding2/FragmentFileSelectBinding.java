/*
 * Holds typed references to the views of the fragment_file_select layout, so callers can reach
 * each child without looking it up again. inflate builds the layout from a LayoutInflater and
 * passes the root to bind. bind finds each required child by id, wraps the two included
 * sub-layouts in SearchBarBinding and NoneDataBinding, and hands everything to the constructor. If
 * any lookup fails, bind throws a NullPointerException naming that id, so an instance only ever
 * exists with every field filled. All fields are final and are set once, in the constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.yhy.ys.R;

public final class FragmentFileSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView desImg;

  @NonNull
  public final RelativeLayout desImgLay;

  @NonNull
  public final TextView fileDirDes;

  @NonNull
  public final ConstraintLayout fileDirLay;

  @NonNull
  public final RelativeLayout fileListBack;

  @NonNull
  public final ConstraintLayout fileListTitleLay;

  @NonNull
  public final RecyclerView fileRecyclerView;

  /**
   * The binding for the included search bar, made by SearchBarBinding.bind from the view with id
   * fileSearchLay, rather than that view itself.
   */
  @NonNull
  public final SearchBarBinding fileSearchLay;

  @NonNull
  public final TextView finish;

  @NonNull
  public final ConstraintLayout lay1;

  /**
   * The binding for the included empty-data layout, made by NoneDataBinding.bind from the view
   * with id nullLay.
   */
  @NonNull
  public final NoneDataBinding nullLay;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ConstraintLayout searchLay;

  @NonNull
  public final ConstraintLayout shadowLay;

  @NonNull
  public final RelativeLayout toSearchLay;

  public FragmentFileSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView desImg,
      @NonNull RelativeLayout desImgLay, @NonNull TextView fileDirDes,
      @NonNull ConstraintLayout fileDirLay, @NonNull RelativeLayout fileListBack,
      @NonNull ConstraintLayout fileListTitleLay, @NonNull RecyclerView fileRecyclerView,
      @NonNull SearchBarBinding fileSearchLay, @NonNull TextView finish,
      @NonNull ConstraintLayout lay1, @NonNull NoneDataBinding nullLay,
      @NonNull TextView searchCancel, @NonNull ConstraintLayout searchLay,
      @NonNull ConstraintLayout shadowLay, @NonNull RelativeLayout toSearchLay) {
    this.rootView = rootView;
    this.desImg = desImg;
    this.desImgLay = desImgLay;
    this.fileDirDes = fileDirDes;
    this.fileDirLay = fileDirLay;
    this.fileListBack = fileListBack;
    this.fileListTitleLay = fileListTitleLay;
    this.fileRecyclerView = fileRecyclerView;
    this.fileSearchLay = fileSearchLay;
    this.finish = finish;
    this.lay1 = lay1;
    this.nullLay = nullLay;
    this.searchCancel = searchCancel;
    this.searchLay = searchLay;
    this.shadowLay = shadowLay;
    this.toSearchLay = toSearchLay;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params; the
   * root is then added by hand when attachToParent is true. A true flag therefore needs a non-null
   * parent, since addView is called on it directly. The result always goes through bind, so a
   * layout that lacks a required view throws here as well.
   */
  @NonNull
  public static FragmentFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are looked up in a fixed order, and id always holds the id tried last. When the
   * block is left early, id therefore names the view that was missing. Example: if desImg and
   * desImgLay are found but fileDirDes is not, id is R.id.fileDirDes at the break, and the message
   * carries its resource name.
   */
  @NonNull
  public static FragmentFileSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.desImg;
      ImageView desImg = rootView.findViewById(id);
      if (desImg == null) {
        break missingId;
      }

      id = R.id.desImgLay;
      RelativeLayout desImgLay = rootView.findViewById(id);
      if (desImgLay == null) {
        break missingId;
      }

      id = R.id.fileDirDes;
      TextView fileDirDes = rootView.findViewById(id);
      if (fileDirDes == null) {
        break missingId;
      }

      id = R.id.fileDirLay;
      ConstraintLayout fileDirLay = rootView.findViewById(id);
      if (fileDirLay == null) {
        break missingId;
      }

      id = R.id.fileListBack;
      RelativeLayout fileListBack = rootView.findViewById(id);
      if (fileListBack == null) {
        break missingId;
      }

      id = R.id.fileListTitleLay;
      ConstraintLayout fileListTitleLay = rootView.findViewById(id);
      if (fileListTitleLay == null) {
        break missingId;
      }

      id = R.id.fileRecyclerView;
      RecyclerView fileRecyclerView = rootView.findViewById(id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.id.fileSearchLay;
      View fileSearchLay = rootView.findViewById(id);
      if (fileSearchLay == null) {
        break missingId;
      }
      // Any exception from SearchBarBinding.bind surfaces here, before the views listed below are
      // looked up.
      SearchBarBinding binding_fileSearchLay = SearchBarBinding.bind(fileSearchLay);

      id = R.id.finish;
      TextView finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.lay1;
      ConstraintLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      NoneDataBinding binding_nullLay = NoneDataBinding.bind(nullLay);

      id = R.id.searchCancel;
      TextView searchCancel = rootView.findViewById(id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.searchLay;
      ConstraintLayout searchLay = rootView.findViewById(id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.shadowLay;
      ConstraintLayout shadowLay = rootView.findViewById(id);
      if (shadowLay == null) {
        break missingId;
      }

      id = R.id.toSearchLay;
      RelativeLayout toSearchLay = rootView.findViewById(id);
      if (toSearchLay == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException, but only after every child has been found.
      return new FragmentFileSelectBinding((ConstraintLayout) rootView, desImg, desImgLay, fileDirDes,
          fileDirLay, fileListBack, fileListTitleLay, fileRecyclerView, binding_fileSearchLay, finish,
          lay1, binding_nullLay, searchCancel, searchLay, shadowLay, toSearchLay);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // code reaches this line only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
