// Stand-in for AndroidPicker 1.x (not served by the registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;

/** A one-wheel picker; the subclass keeps the options and builds the wheel. */
public abstract class OptionPicker extends WheelPicker {
    public OptionPicker(Activity activity, String[] items) {
        super(activity);
    }

    public abstract void setSelectedIndex(int index);

    public abstract void setSelectedItem(String item);

    public abstract void setLabel(String label);
}
