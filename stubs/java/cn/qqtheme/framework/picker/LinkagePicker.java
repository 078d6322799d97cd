// Stand-in for AndroidPicker 1.x (not served by the registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

/** A picker of up to three linked wheels; the subclass builds the wheels from these lists. */
public abstract class LinkagePicker extends WheelPicker {
    protected ArrayList<String> firstList = new ArrayList<>();
    protected ArrayList<ArrayList<String>> secondList = new ArrayList<>();
    protected ArrayList<ArrayList<ArrayList<String>>> thirdList = new ArrayList<>();
    protected int selectedFirstIndex = 0;
    protected int selectedSecondIndex = 0;
    protected int selectedThirdIndex = 0;

    public LinkagePicker(Activity activity) {
        super(activity);
    }

    public int getSelectedFirstIndex() {
        return selectedFirstIndex;
    }

    public int getSelectedSecondIndex() {
        return selectedSecondIndex;
    }

    public int getSelectedThirdIndex() {
        return selectedThirdIndex;
    }

    /** Widths of the three columns: the screen width shared by two or three columns. */
    protected int[] getColumnWidths(boolean onlyTwoColumn) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        return onlyTwoColumn ? new int[]{width / 2, width / 2, 0} : new int[]{width / 3, width / 3, width / 3};
    }

    /** Starts the wheels on the entries whose names contain the given ones. */
    public void setSelectedItem(String first, String second, String third) {
        selectedFirstIndex = Math.max(0, indexOf(firstList, first));
        if (selectedFirstIndex < secondList.size()) {
            selectedSecondIndex = Math.max(0, indexOf(secondList.get(selectedFirstIndex), second));
        }
        if (selectedFirstIndex < thirdList.size() && selectedSecondIndex < thirdList.get(selectedFirstIndex).size()) {
            selectedThirdIndex = Math.max(0, indexOf(thirdList.get(selectedFirstIndex).get(selectedSecondIndex), third));
        }
    }

    private static int indexOf(ArrayList<String> names, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    public abstract void setOnLinkageListener(OnLinkageListener listener);

    public interface OnLinkageListener {
        void onPicked(String first, String second, String third);
    }
}
