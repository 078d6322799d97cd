/*
 * Renders a purchase form from a FormInfo list and reads it back. setData builds a label and one
 * input view for every entry and records the inputs in list order. collect walks a list alongside
 * those inputs by index, so it must receive the list given to setData. Size-range rows add one
 * subscription per quantity field to rowSubscriptions, which setData clears on rebuild and the
 * host disposes through getDisposables. The unit must be set before setData to appear in the
 * quantity hints.
 */
package com.valdetix.gys.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valdetix.gys.R;
import com.valdetix.gys.model.FormInfo;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The purchase form of a goods item, one row per FormInfo: choices (type "1", colour "4") as tags,
 * text inputs ("2") and a size range ("3") with a quantity per size whose sum is pushed through
 * sizeRangeTextWatcher. Written in Java so that Kotlin callers can use both property and
 * get/set forms.
 */
public class FormItemViews extends LinearLayout {
    private String unit = "";
    private Function1<String, Unit> sizeRangeTextWatcher;
    /** Holds the subscriptions of the rows; the hosting screen disposes it. */
    private final CompositeDisposable rowSubscriptions = new CompositeDisposable();
    /**
     * A fixed one-element list holding rowSubscriptions; disposing that element ends the
     * subscriptions of all rows, and the list itself cannot be modified.
     */
    private final List<Disposable> disposables = Collections.singletonList(rowSubscriptions);
    /** Input view of each row, in the order of the form list. */
    private final List<View> inputs = new ArrayList<>();

    public FormItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Disposable> getDisposables() {
        return disposables;
    }

    public Function1<String, Unit> getSizeRangeTextWatcher() {
        return sizeRangeTextWatcher;
    }

    public void setSizeRangeTextWatcher(Function1<String, Unit> sizeRangeTextWatcher) {
        this.sizeRangeTextWatcher = sizeRangeTextWatcher;
    }

    public void setItems(List<FormInfo> list) {
        setData(list);
    }

    /** Builds one row per FormInfo of the list. */
    public void setData(List<?> list) {
        removeAllViews();
        inputs.clear();
        rowSubscriptions.clear();
        for (Object item : list) {
            FormInfo info = (FormInfo) item;
            TextView label = new TextView(getContext());
            // Rows with mustInfo "1" get a leading asterisk, e.g. name "Color" is shown as
            // "*Color".
            label.setText("1".equals(info.getMustInfo()) ? "*" + info.getName() : info.getName());
            label.setTextColor(Color.parseColor("#222222"));
            label.setPadding(0, 24, 0, 8);
            addView(label);
            View input;
            // Any type other than "2" or "3", including "1", "4" and null, becomes a tag choice.
            if ("2".equals(info.getType())) {
                input = new EditText(getContext());
            } else if ("3".equals(info.getType())) {
                input = sizeRange(info);
            } else {
                input = choice(info);
            }
            // One input per list item, so index i in collect refers to the row built from item i.
            inputs.add(input);
            addView(input);
        }
    }

    private View choice(FormInfo info) {
        List<String> names = new ArrayList<>();
        for (FormInfo.Option option : info.getOptions()) {
            names.add(option.getName());
        }
        FlowTagLayout tags = new FlowTagLayout(getContext(), null);
        tags.setTagCheckedMode(1);
        // Each call builds a new TextView, without reusing convertView, so the resource id given
        // here is not used; selector_tag draws the selected state.
        tags.setAdapter(new ArrayAdapter<String>(getContext(), 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tag = new TextView(getContext());
                tag.setText(getItem(position));
                tag.setTextColor(Color.parseColor("#222222"));
                tag.setBackgroundResource(R.drawable.selector_tag);
                tag.setPadding(24, 10, 24, 10);
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 16, 16);
                tag.setLayoutParams(lp);
                return tag;
            }
        });
        return tags;
    }

    /** One quantity field per size; the sizes are the row's options. */
    private View sizeRange(FormInfo info) {
        LinearLayout sizes = new LinearLayout(getContext());
        sizes.setOrientation(VERTICAL);
        for (FormInfo.Option option : info.getOptions()) {
            EditText count = new EditText(getContext());
            count.setInputType(InputType.TYPE_CLASS_NUMBER);
            // For example, size "38" with unit "pairs" gives "38  数量(pairs)"; the unit is read at
            // build time, so changing it later leaves the hints as they were.
            count.setHint(option.getName() + "  数量" + (TextUtils.isEmpty(unit) ? "" : "(" + unit + ")"));
            // The tag holds the size name, which collect writes in front of the quantity.
            count.setTag(option.getName());
            sizes.addView(count);
            // skipInitialValue keeps the subscription quiet when the field is created; after that,
            // any edit recomputes the total over all fields of this row and passes it on as a
            // string.
            rowSubscriptions.add(RxTextView.textChanges(count).skipInitialValue().subscribe(text -> {
                if (sizeRangeTextWatcher != null) {
                    sizeRangeTextWatcher.invoke(String.valueOf(sizeTotal(sizes)));
                }
            }));
        }
        return sizes;
    }

    private static int sizeTotal(LinearLayout sizes) {
        int total = 0;
        for (int i = 0; i < sizes.getChildCount(); i++) {
            String text = ((EditText) sizes.getChildAt(i)).getText().toString();
            try {
                // Empty fields count as 0, e.g. fields "2", "" and "3" give 5.
                total += TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // a quantity too large for an int is left out of the total
            }
        }
        return total;
    }

    public Pair<Object, Object> buildSelection(List<FormInfo> list) {
        return collect(list);
    }

    /**
     * Reads the rows: procureForms [{name, value}] and the colour-price id of the chosen colour
     * ("" when the form has none). Null, after a toast, when a required row is empty.
     */
    public Pair<Object, Object> collect(List<FormInfo> list) {
        List<Map<String, String>> procureForms = new ArrayList<>();
        String colorPriceId = "";
        // Stops at the shorter of the two lists, so any extra entries on either side are ignored.
        for (int i = 0; i < list.size() && i < inputs.size(); i++) {
            FormInfo info = list.get(i);
            View input = inputs.get(i);
            String value = "";
            if (input instanceof EditText) {
                value = ((EditText) input).getText().toString().trim();
            } else if (input instanceof FlowTagLayout) {
                // Child j is read as option j, the order in which the adapter built the tags; if
                // several are selected, the last one sets both value and colorPriceId.
                for (int j = 0; j < ((FlowTagLayout) input).getChildCount(); j++) {
                    if (((FlowTagLayout) input).getChildAt(j).isSelected()) {
                        value = info.getOptions().get(j).getName();
                        // Only type "4" rows set the colour-price id; a later type "4" row
                        // overwrites an earlier one.
                        if ("4".equals(info.getType())) {
                            colorPriceId = info.getOptions().get(j).getId();
                        }
                    }
                }
            } else {
                LinearLayout sizes = (LinearLayout) input;
                List<String> counts = new ArrayList<>();
                for (int j = 0; j < sizes.getChildCount(); j++) {
                    String count = ((EditText) sizes.getChildAt(j)).getText().toString();
                    // Only positive quantities are kept, e.g. 38 with "3" and 39 with "0" give
                    // "38:3"; several sizes are joined with commas.
                    if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
                        counts.add(sizes.getChildAt(j).getTag() + ":" + count);
                    }
                }
                value = TextUtils.join(",", counts);
            }
            // An empty required row stops the read at that row, while empty optional rows are sent
            // with an empty value.
            if (TextUtils.isEmpty(value) && "1".equals(info.getMustInfo())) {
                Toast.makeText(getContext(), "请完善" + info.getName(), Toast.LENGTH_SHORT).show();
                return null;
            }
            Map<String, String> form = new HashMap<>();
            form.put("name", info.getName());
            form.put("value", value);
            procureForms.add(form);
        }
        // The first part is the list of name/value maps, the second the colour-price id.
        return new Pair<>(procureForms, colorPriceId);
    }
}
