package com.my.xze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.my.writing.R;
import com.my.xze.common.listener.ConfirmListener;
import com.my.xze.manager.bean.ParagraphInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recorded versions of one paragraph (its request, word count and text), one of them
 * chosen. Confirming hands the chosen position to the listener with type 1 when it is a version
 * other than the first (the generated one), so the caller marks the paragraph as changed, else 0.
 */
public class RecordDialog extends Dialog {
    private List<ParagraphInfo> changes = new ArrayList<>();
    private ConfirmListener confirmListener;

    public RecordDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setChanges(List<ParagraphInfo> changes) {
        this.changes = changes;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record);
        final ListView recordLv = findViewById(R.id.m_record_lv);
        List<String> rows = new ArrayList<>();
        for (ParagraphInfo change : changes) {
            rows.add(change.require + " · " + change.number + "字\n" + change.paragraph);
        }
        recordLv.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, rows));
        recordLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        recordLv.setItemChecked(0, true);
        findViewById(R.id.m_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.m_confirm_tv).setOnClickListener(v -> {
            int position = recordLv.getCheckedItemPosition();
            dismiss();
            if (confirmListener != null && position != ListView.INVALID_POSITION) {
                confirmListener.onConfirm(position, position > 0 ? 1 : 0);
            }
        });
    }
}
