/*
 * Holds typed references to the views of the fragment_idcard_write layout, which has 22 fields
 * including the root. inflate builds the layout and passes the root to bind. bind finds each child
 * by id in a fixed order and passes them all to the constructor. bind throws a
 * NullPointerException naming the first id it cannot find, so a constructed binding always has
 * every view. The root must be a RelativeLayout, or the final cast fails.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class FragmentIdcardWriteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cardSubmit;

  @NonNull
  public final RelativeLayout flag1;

  @NonNull
  public final RelativeLayout flag2;

  /**
   * flag3, flag5 and flag7 are typed as plain View. For them bind only checks that a view with the
   * id exists, not its class.
   */
  @NonNull
  public final View flag3;

  @NonNull
  public final RelativeLayout flag4;

  @NonNull
  public final View flag5;

  @NonNull
  public final RelativeLayout flag6;

  @NonNull
  public final View flag7;

  @NonNull
  public final RelativeLayout flag8;

  @NonNull
  public final RelativeLayout idCardBack;

  @NonNull
  public final TextView idCardCompletionTitle;

  @NonNull
  public final RelativeLayout idIgnore;

  /**
   * The only editable field in this binding; the other text fields are TextView.
   */
  @NonNull
  public final EditText idNum;

  @NonNull
  public final TextView jumpOver;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final TextView title;

  public FragmentIdcardWriteBinding(@NonNull RelativeLayout rootView, @NonNull Button cardSubmit,
      @NonNull RelativeLayout flag1, @NonNull RelativeLayout flag2, @NonNull View flag3,
      @NonNull RelativeLayout flag4, @NonNull View flag5, @NonNull RelativeLayout flag6,
      @NonNull View flag7, @NonNull RelativeLayout flag8, @NonNull RelativeLayout idCardBack,
      @NonNull TextView idCardCompletionTitle, @NonNull RelativeLayout idIgnore,
      @NonNull EditText idNum, @NonNull TextView jumpOver, @NonNull TextView name,
      @NonNull TextView phoneNum, @NonNull TextView tag1, @NonNull TextView tag2,
      @NonNull TextView tag3, @NonNull TextView tag4, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardSubmit = cardSubmit;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
    this.flag4 = flag4;
    this.flag5 = flag5;
    this.flag6 = flag6;
    this.flag7 = flag7;
    this.flag8 = flag8;
    this.idCardBack = idCardBack;
    this.idCardCompletionTitle = idCardCompletionTitle;
    this.idIgnore = idIgnore;
    this.idNum = idNum;
    this.jumpOver = jumpOver;
    this.name = name;
    this.phoneNum = phoneNum;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.title = title;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false so the parent only supplies layout params, then
   * added by hand. attachToParent true therefore needs a non-null parent. Every path ends in bind,
   * so missing views throw here too.
   */
  @NonNull
  public static FragmentIdcardWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_idcard_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each assignment from findViewById to a typed local, such as Button or RelativeLayout, is a
   * checked cast. A view with the right id but another class throws ClassCastException there, not
   * the missing-view error. id is updated before each lookup, so the error below names the first
   * id that was absent. Example: if everything through flag2 is found but flag3 is not, the
   * message names flag3.
   */
  @NonNull
  public static FragmentIdcardWriteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cardSubmit;
      Button cardSubmit = rootView.findViewById(id);
      if (cardSubmit == null) {
        break missingId;
      }

      id = R.id.flag1;
      RelativeLayout flag1 = rootView.findViewById(id);
      if (flag1 == null) {
        break missingId;
      }

      id = R.id.flag2;
      RelativeLayout flag2 = rootView.findViewById(id);
      if (flag2 == null) {
        break missingId;
      }

      id = R.id.flag3;
      View flag3 = rootView.findViewById(id);
      if (flag3 == null) {
        break missingId;
      }

      id = R.id.flag4;
      RelativeLayout flag4 = rootView.findViewById(id);
      if (flag4 == null) {
        break missingId;
      }

      id = R.id.flag5;
      View flag5 = rootView.findViewById(id);
      if (flag5 == null) {
        break missingId;
      }

      id = R.id.flag6;
      RelativeLayout flag6 = rootView.findViewById(id);
      if (flag6 == null) {
        break missingId;
      }

      id = R.id.flag7;
      View flag7 = rootView.findViewById(id);
      if (flag7 == null) {
        break missingId;
      }

      id = R.id.flag8;
      RelativeLayout flag8 = rootView.findViewById(id);
      if (flag8 == null) {
        break missingId;
      }

      id = R.id.idCardBack;
      RelativeLayout idCardBack = rootView.findViewById(id);
      if (idCardBack == null) {
        break missingId;
      }

      id = R.id.idCardCompletionTitle;
      TextView idCardCompletionTitle = rootView.findViewById(id);
      if (idCardCompletionTitle == null) {
        break missingId;
      }

      id = R.id.idIgnore;
      RelativeLayout idIgnore = rootView.findViewById(id);
      if (idIgnore == null) {
        break missingId;
      }

      id = R.id.idNum;
      EditText idNum = rootView.findViewById(id);
      if (idNum == null) {
        break missingId;
      }

      id = R.id.jumpOver;
      TextView jumpOver = rootView.findViewById(id);
      if (jumpOver == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextView phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = rootView.findViewById(id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = rootView.findViewById(id);
      if (tag4 == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from the com.shockwave.pdfium R class. findViewById
      // matches by number, so the TextView in this layout must carry that same id value.
      id = com.shockwave.pdfium.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all 21 children have been found. A root of another class
      // throws ClassCastException at this point.
      return new FragmentIdcardWriteBinding((RelativeLayout) rootView, cardSubmit, flag1, flag2, flag3,
          flag4, flag5, flag6, flag7, flag8, idCardBack, idCardCompletionTitle, idIgnore, idNum,
          jumpOver, name, phoneNum, tag1, tag2, tag3, tag4, title);
    }
    // Reached only by a break. getResourceName turns the last tried id into its readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
