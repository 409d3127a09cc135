/*
 * Gives the face-recognition fragment typed, final references to the views of layout
 * fragment_face_certify. A caller either calls inflate, which inflates the layout and passes its
 * root to bind, or hands an already inflated root straight to bind. bind looks up eight children
 * by ID in a fixed order and stops at the first one not found, throwing with that ID's resource
 * name. When all are found, it builds the binding through the constructor, which only stores the
 * references. getRoot returns the ConstraintLayout root, for use as the fragment's view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.certify.view.CaltaTiaView;
import com.zennotec.yhy.ys.R;

/**
 * 人脸识别界面View
 */
public final class FragmentCaltaTiaBinding implements ViewBinding {
  /**
   * 页面总布局节点
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * 开始识别人脸按钮
   */
  @NonNull
  public final Button beginCertify;

  /**
   * bind assigns the findViewById result straight to this custom type, so the element under
   * R.id.caltaTia in the layout must be a CaltaTiaView.
   */
  @NonNull
  public final CaltaTiaView caltaTia;

  /**
   * 标题栏
   */
  @NonNull
  public final RelativeLayout caltaTiaTitleLay;

  @NonNull
  public final ImageView images;

  @NonNull
  public final View point;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtScript;

  /**
   * PreviewView图像采集预览控件
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Stores references and checks nothing; bind is the path that tests each argument for null and
   * finds them all under the same root.
   */
  public FragmentCaltaTiaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button beginCertify, @NonNull CaltaTiaView caltaTia,
      @NonNull RelativeLayout caltaTiaTitleLay, @NonNull ImageView images, @NonNull View point,
      @NonNull TextView title, @NonNull TextView txtScript, @NonNull PreviewView viewFinder) {
    this.root = rootView;
    this.beginCertify = beginCertify;
    this.caltaTia = caltaTia;
    this.caltaTiaTitleLay = caltaTiaTitleLay;
    this.images = images;
    this.point = point;
    this.title = title;
    this.txtScript = txtScript;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCaltaTiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, while parent still supplies layout params; the addView below then attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.fragment_face_certify, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaltaTiaBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; reaching
    // the return inside it means all eight views were found.
    missingId: {
      id = R.id.beginCertify;
      Button beginCertify = rootView.findViewById(id);
      if (beginCertify == null) {
        break missingId;
      }

      id = R.id.caltaTia;
      // The assignment casts to CaltaTiaView. A view of another class under this ID throws
      // ClassCastException, not the missing-view error.
      CaltaTiaView caltaTia = rootView.findViewById(id);
      if (caltaTia == null) {
        break missingId;
      }

      id = R.id.caltaTiaTitleLay;
      RelativeLayout caltaTiaTitleLay = rootView.findViewById(id);
      if (caltaTiaTitleLay == null) {
        break missingId;
      }

      id = R.id.images;
      ImageView images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.point;
      View point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = com.shockwave.pdfium.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtScript;
      TextView txtScript = rootView.findViewById(id);
      if (txtScript == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentCaltaTiaBinding((ConstraintLayout) rootView, beginCertify, caltaTia,
          caltaTiaTitleLay, images, point, title, txtScript, viewFinder);
    }
    // id still holds the first ID that failed, so with images and title both absent the message
    // names images, e.g. "Missing required view with ID: <package>:id/images".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
