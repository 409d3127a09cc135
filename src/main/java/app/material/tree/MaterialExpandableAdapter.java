/*
 * Feeds an expandable list with groups of SeriesCases. Each group has its own list of Material
 * rows, and the two lists are matched by group position. setData replaces both lists and redraws.
 * setGroupMaterials refills one existing group in place without redrawing, and clear2 empties both
 * without redrawing. Group rows show two text fields and change icon and colours when expanded;
 * child rows show a type icon, a padded index with the name, and the uploader. Child clicks, long
 * presses and share taps go to a MaterialActionListener, and long-press deletion is gated on the
 * meeting status and current participant held in YhyApplication.
 */
package app.material.tree;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zennotec.application.YhyApplication;
import com.zennotec.moudle.material.Material;
import com.zennotec.moudle.meet.SeriesCases;
import com.zennotec.yhy.ys.R;

import app.log.Logger2;
import app.file.FileHelper;
import app.ui.binding2.ItemMaterialSeriesChildBinding;
import app.ui.binding2.SeriesFatherItemBinding;

import kotlin.collections.ArraysKt;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public MaterialActionListener listener;
    /**
     * Entry i of materials holds the children of group i in seriesCases; getChildrenCount treats a
     * group with no entry as empty.
     */
    public List<SeriesCases> seriesCases = new ArrayList<>();
    public List<List<Material>> materials = new ArrayList<>();

    public interface MaterialActionListener {

        void onDelete(Material material);

        void onShare(Material material);

        void onOpen(Material material);
    }

    public MaterialExpandableAdapter(Context context, int mode) {
        this.listener = null;
        // listener stays null until setListener is called.
        this.context = context;
    }


    /**
     * Empties both lists without notifying the view, so the list only redraws after a later
     * notifyDataSetChanged or setData.
     */
    public void clear2() {
        this.materials.clear();
        this.seriesCases.clear();
    }

    @Override
    public Material getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when the group or child index is past the end of the
        // lists.
        if (this.materials.size() > groupPosition && this.materials.get(groupPosition).size() > childPosition && this.materials.get(groupPosition) != null) {
            return this.materials.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so ids repeat across groups; hasStableIds returns false
        // to match.
        return (long) childPosition;
    }

    // Zero-pads the index to four digits.
    public final String formatIndex(int index) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Grouping is off so no separator is inserted; digit characters follow the default locale
        // picked by NumberFormat.getInstance.
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumIntegerDigits(0);
        // Raising the minimum above the zero maximum also lifts the maximum to 4, so the output is
        // exactly four digits: 7 becomes 0007, and 12345 becomes 2345 because higher digits are
        // dropped.
        numberFormat.setMinimumIntegerDigits(4);
        return numberFormat.format(index);
    }

    // Picks the file type icon for a suffix; unknown types fall back to the picture icon.
    public final int iconResource(String suffix) {
        suffix = FileHelper.normalizeSuffix(suffix);
        // The sets are tested in this order, so a suffix found in two sets gets the icon of the
        // earlier one.
        if (ArraysKt.contains(FileHelper.getImageSuffixes(), suffix)) {
            return R.mipmap.child_pic;
        } else if (ArraysKt.contains(FileHelper.getPdfSuffixes(), suffix)) {
            return R.mipmap.child_pdf;
        } else if (ArraysKt.contains(FileHelper.getAudioSuffixes(), suffix)) {
            return R.mipmap.child_music;
        } else if (ArraysKt.contains(FileHelper.getVideoSuffixes(), suffix)) {
            return R.mipmap.child_video;
        } else if (ArraysKt.contains(FileHelper.getWordSuffixes(), suffix)) {
            return R.mipmap.child_word;
        } else {
            return R.mipmap.child_pic;
        }
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ItemMaterialSeriesChildBinding viewBinding;
        // A recycled row is rebound instead of being inflated again.
        if (view == null) {
            viewBinding = ItemMaterialSeriesChildBinding.inflate(LayoutInflater.from(context));
        } else {
            viewBinding = ItemMaterialSeriesChildBinding.bind(view);
        }
        // The divider is hidden under the last child of a group only.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            viewBinding.seriesChildLine.setVisibility(View.GONE);
        } else {
            viewBinding.seriesChildLine.setVisibility(View.VISIBLE);
        }
        // The disprove marker shows only when the child's disprove value is exactly "1".
        if (getChild(groupPosition, childPosition).getDisprove().equals("1")) {
            viewBinding.disprove.setVisibility(View.VISIBLE);
        } else {
            viewBinding.disprove.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the certify icon's space in the layout when the app-wide flag is off.
        if (YhyApplication.instance.isEnabled()) {
            viewBinding.certifyPic.setVisibility(View.VISIBLE);
        } else {
            viewBinding.certifyPic.setVisibility(View.INVISIBLE);
        }

        // The suffix is lowercased with Locale.ROOT before the lookup, so locale-specific case
        // rules cannot change its letters.
        viewBinding.seriesImg.setBackgroundResource(iconResource(getChild(groupPosition, childPosition).getSuffix().toLowerCase(Locale.ROOT)));
        // Shows the padded index, a dash and the name; for example, index 3 and name Contract give
        // 0003-Contract.
        viewBinding.seriesName.setText(new StringBuffer(formatIndex(getChild(groupPosition, childPosition).getIndex())).append("-").append(getChild(groupPosition, childPosition).getName()));
        // Each space in the uploader text becomes " | ", so "A B" shows as "A | B".
        viewBinding.seriesPerson.setText(getChild(groupPosition, childPosition).getUploader().replace(" ", " | "));
        // Handlers are set on every bind, so a recycled row's handlers use the positions of the
        // row it now shows.
        viewBinding.layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOpen(getChild(groupPosition, childPosition));
            }
        });
        // Deleting by long press is only allowed for one's own material, and only while status is 1.
        viewBinding.layout.setOnLongClickListener(v -> {
            // Status 1 is the only state that allows deletion, and then the child's participant id
            // must equal the current participant's id.
            if (YhyApplication.meetItem.getStatus() == 1) {
                if (YhyApplication.participant.getId().equals(getChild(groupPosition, childPosition).getParticipantId())) {
                    listener.onDelete(getChild(groupPosition, childPosition));
                } else {
                    Logger2.getInstance().writeLine("检测到证据长摁事件，不是自己上传的证据，阻止删除证据");
                }
            } else {
                Logger2.getInstance().writeLine("检测到证据长摁事件，已开庭，阻止删除证据");
            }
            // Returns true in every branch, so the long press is consumed whether or not deletion
            // goes ahead.
            return true;
        });
        viewBinding.certifyPic.setOnClickListener(v -> {
            // onShare fires only while the certify icon is visible, which follows the app-wide
            // flag checked above.
            if (listener != null && viewBinding.certifyPic.getVisibility() == View.VISIBLE) {
                listener.onShare(getChild(groupPosition, childPosition));
            }
        });
        return viewBinding.getRoot();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index past the end, a null entry or an empty list each count as zero children.
        if (this.materials.size() > groupPosition && this.materials.get(groupPosition) != null && this.materials.get(groupPosition).size() > 0) {
            return this.materials.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public SeriesCases getGroup(int groupPosition) {
        // An empty group list yields null; otherwise the position is used directly as the index.
        if (this.seriesCases == null || this.seriesCases.size() <= 0) {
            return null;
        }
        return this.seriesCases.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (this.seriesCases == null || this.seriesCases.size() <= 0) {
            return 0;
        }
        return this.seriesCases.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        final SeriesFatherItemBinding viewBinding;
        if (view == null) {
            viewBinding = SeriesFatherItemBinding.inflate(LayoutInflater.from(context));
        } else {
            viewBinding = SeriesFatherItemBinding.bind(view);
        }
        // The am value fills the name field and the ah value fills the content field.
        viewBinding.seriesName.setText(getGroup(groupPosition).getAm());
        viewBinding.seriesContent.setText(getGroup(groupPosition).getAh());
        // Expanded groups show the line, a down icon loaded through Glide, and blue text;
        // collapsed groups hide the line and use the other icon with black and gray text.
        if (isExpanded) {
            viewBinding.seriesFatherLine.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.material_filter_down).into(viewBinding.seriesImg);
            viewBinding.seriesName.setTextColor(context.getResources().getColor(R.color.blue));
            viewBinding.seriesContent.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            viewBinding.seriesFatherLine.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.icon_material_normal).into(viewBinding.seriesImg);
            viewBinding.seriesName.setTextColor(context.getResources().getColor(R.color.black));
            viewBinding.seriesContent.setTextColor(context.getResources().getColor(R.color.item_out_time_gray));
        }

        // seriesView is hidden only for the first group.
        if (groupPosition == 0) {
            viewBinding.seriesView.setVisibility(View.GONE);
        } else {
            viewBinding.seriesView.setVisibility(View.VISIBLE);
        }
        return viewBinding.getRoot();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setListener(MaterialActionListener materialActionListener) {
        this.listener = materialActionListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroupMaterials(int groupPosition, ArrayList<Material> materialArrayList) {
        // An index past the current groups is ignored; otherwise the existing inner list is
        // cleared and refilled in place, and no redraw is triggered here.
        if (this.materials != null && groupPosition < this.materials.size()) {
            this.materials.get(groupPosition).clear();
            this.materials.get(groupPosition).addAll(materialArrayList);
        }
    }

    public void setData(ArrayList<SeriesCases> arrayList, ArrayList<ArrayList<Material>> arrayList2) {
        // The outer lists are refilled, not replaced, and the inner lists are added by reference,
        // so later setGroupMaterials calls change the caller's lists.
        this.materials.clear();
        this.materials.addAll(arrayList2);
        this.seriesCases.clear();
        this.seriesCases.addAll(arrayList);
        notifyDataSetChanged();
    }
}
