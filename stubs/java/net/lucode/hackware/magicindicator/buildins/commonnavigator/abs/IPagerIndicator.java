// Stand-in for MagicIndicator (not served by the registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /** titles holds the title views, laid out in the same coordinates as the indicator. */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
