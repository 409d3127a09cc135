/*
 * Shows MaterialTemplate rows in a RecyclerView, each with catalog and target text and a check
 * image when selected. Selection is stored only in each template's own selected flag. A row click,
 * or selectTemplate with a catalog and target, sets the flag on the matching templates, clears it
 * on the rest and redraws every row. getSelectedTemplate returns the first flagged template, or
 * null when none is flagged.
 */
package app.material.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.moudle.material.MaterialTemplate;

import app.ui.binding2.TemplateItemBinding;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class MaterialTemplateAdapter extends RecyclerView.Adapter<MaterialTemplateAdapter.TemplateViewHolder> {
    /**
     * The list is kept by reference, so the selection flags set here are visible to anyone holding
     * the same templates.
     */
    public final List<MaterialTemplate> templates;

    public final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public final TemplateItemBinding binding;

        public TemplateViewHolder(TemplateItemBinding templateItemBinding) {

            super(templateItemBinding.getRoot());
            this.binding = templateItemBinding;
            // Clicking a row selects its template and deselects all others.
            templateItemBinding.getRoot().setOnClickListener(view -> {
                Iterator<MaterialTemplate> it = MaterialTemplateAdapter.this.getTemplates().iterator();
                int index = 0;
                while (it.hasNext()) {
                    MaterialTemplate materialTemplate = it.next();
                    int nextIndex = index + 1;
                    // The counter is checked for int overflow before use, and the Kotlin helper
                    // throws if it wraps negative.
                    if (index >= 0) {
                        // If the holder has no adapter position (-1), no index matches and every
                        // template is cleared.
                        materialTemplate.setSelected(index == TemplateViewHolder.this.getAdapterPosition());
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // All rows are redrawn so the previously checked row loses its image.
                MaterialTemplateAdapter.this.notifyDataSetChanged();
            });
        }

        public final TemplateItemBinding getBinding() {
            return this.binding;
        }
    }

    public MaterialTemplateAdapter(List<? extends MaterialTemplate> templates) {
        super();
        this.templates = (List<MaterialTemplate>) templates;
    }

    @Override
    public int getItemCount() {
        return this.templates.size();
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder templateViewHolder, int position) {
        bindTemplate(templateViewHolder, this.templates.get(position));
    }

    public final void bindTemplate(TemplateViewHolder templateViewHolder, MaterialTemplate materialTemplate) {
        TemplateItemBinding binding = templateViewHolder.getBinding();
        binding.zjml.setText(materialTemplate.getCatalog());
        binding.zmwt.setText(materialTemplate.getTarget());
        if (materialTemplate.isSelected()) {
            binding.selectImg.setVisibility(View.VISIBLE);
        } else {
            binding.selectImg.setVisibility(View.GONE);
        }
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToParent false, because RecyclerView attaches the row itself.
        TemplateItemBinding inflate = TemplateItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new TemplateViewHolder(inflate);
    }

    public final void selectTemplate(String catalog, String target) {
        for (MaterialTemplate materialTemplate : this.templates) {
            // Comparison is null-safe, and every template whose catalog and target both match is
            // selected, so duplicate pairs give several selections.
            materialTemplate.setSelected(Intrinsics.areEqual(materialTemplate.getCatalog(), catalog) && Intrinsics.areEqual(materialTemplate.getTarget(), target));
        }
        notifyDataSetChanged();
    }

    public final MaterialTemplate getSelectedTemplate() {
        Object obj = null;
        Iterator<MaterialTemplate> it = this.templates.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // Stops at the first selected template found in list order.
            if (((MaterialTemplate) next).isSelected()) {
                obj = next;
                break;
            }
        }
        return (MaterialTemplate) obj;
    }

    public final List<MaterialTemplate> getTemplates() {
        return this.templates;
    }
}
