/*
 * Lists DocumentModel rows in a BaseAdapter. Each row shows its type name and a sign-state label
 * whose text comes from CallManager's text config. Row buttons pass the row's document to a
 * DocumentActionListener, and setItems and setItem replace the whole list and redraw.
 * hasPersonSigned and resetSignStatus act only on the first document whose note type is 1.
 */
package app.note.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zennotec.moudle.note.DocumentModel;

import app.conference.CallManager;
import app.ui.binding2.NoteListItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentAdapter extends BaseAdapter {
    public final Context context;
    public DocumentActionListener listener;
    public final List<DocumentModel> documents = new ArrayList<>();

    public interface DocumentActionListener {

        void onView(DocumentModel document);
        void onSign(DocumentModel document);
    }

    public DocumentAdapter(Context context) {
        super();
        this.context = context;
    }

    public final void setListener(DocumentActionListener documentActionListener) {
        this.listener = documentActionListener;
    }

    public final void setItems(List<? extends DocumentModel> list) {
        this.documents.clear();
        this.documents.addAll(list);
        this.notifyDataSetChanged();
    }

    public final void setItem(DocumentModel documentModel) {
        this.documents.clear();
        // Replaces the whole list with this single document.
        this.documents.add(documentModel);
        this.notifyDataSetChanged();
    }

    public final void bindView(NoteListItemBinding noteListItemBinding, final DocumentModel document) {
        // The sign view triggers onView and the check view triggers onSign; both are reattached on
        // every bind so they capture the current row's document.
        noteListItemBinding.documentSign.setOnClickListener(view -> {
            if (listener != null) {
                listener.onView(document);
            }
        });
        noteListItemBinding.documentCheck.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSign(document);
            }
        });
        noteListItemBinding.documentTitle.setText(document.getTypeName());
        // A status of "0" shows the sign label; any other value, including null, shows the signed
        // label.
        noteListItemBinding.documentStateTv.setText(Intrinsics.areEqual(document.getPersonSignStatus(), "0") ? CallManager.instance.getTextConfig().getNoteSignBtn() : CallManager.instance.getTextConfig().getNoteSignedBtn());
    }

    // Looks at the first document of note type 1 only.
    public final boolean hasPersonSigned() {
        DocumentModel documentModel = null;
        for (DocumentModel candidate : this.documents) {
            if (candidate.getNoteType() == 1) {
                documentModel = candidate;
                break;
            }
        }
        if (documentModel == null) {
            return false;
        }
        // True only when that document's status is exactly "1".
        return Intrinsics.areEqual(documentModel.getPersonSignStatus(), "1");
    }

    public final void resetSignStatus() {
        DocumentModel documentModel;
        Iterator<DocumentModel> it = this.documents.iterator();
        while (true) {
            if (!it.hasNext()) {
                documentModel = null;
                break;
            }
            DocumentModel next = it.next();
            if (next.getNoteType() == 1) {
                documentModel = next;
                break;
            }
        }
        // Only the first note-type-1 document is reset to "0", and the list redraws even when no
        // such document exists.
        if (documentModel != null) {
            documentModel.setPersonSignStatus("0");
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.documents.size();
    }

    @Override
    public DocumentModel getItem(int position) {
        return this.documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when the list is replaced.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NoteListItemBinding binding;
        // A recycled row is rebound instead of being inflated again.
        if (view == null) {
            binding = NoteListItemBinding.inflate(LayoutInflater.from(this.context));
        } else {
            binding = NoteListItemBinding.bind(view);
        }
        DocumentModel item = this.getItem(position);
        bindView(binding, item);
        RelativeLayout root = binding.getRoot();
        return root;
    }
}
