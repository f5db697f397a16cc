/*
 * Bottom sheet listing the titles of a few examples; tapping one hands its position to the
 * listener and closes the sheet.
 */
package com.my.xze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.my.writing.R;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.network.requests.bean.ExampleBean;

import java.util.ArrayList;
import java.util.List;

public class ExampleDialog extends Dialog {
    /**
     * Filled by setData and read in onCreate, which builds the list from it; setData clears first,
     * so a second call replaces the titles instead of adding to them.
     */
    private final List<String> titles = new ArrayList<>();
    private ItemClickListener listener;

    public ExampleDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setData(List<ExampleBean> examples) {
        titles.clear();
        for (ExampleBean example : examples) {
            titles.add(example.title);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_example);
        Window window = getWindow();
        // getWindow may be null, hence the check; the settings make the sheet full width, as tall
        // as its content, anchored to the bottom and animated with the bottom style.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }
        ListView list = findViewById(R.id.example_lv);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        // position indexes titles, which follow the order of the examples given to setData; the
        // listener runs first, then the sheet closes whether or not a listener is set.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemsClick(position);
            }
            dismiss();
        });
    }
}
