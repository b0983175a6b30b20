/*
 * Builder collects colours, an optional indicator drawable, a bold flag and sizes in dp. build()
 * applies them at once and registers a listener that reapplies them on every tab selection, so the
 * bold state follows the selected tab. setTabLayout walks the TabLayout's first child, the strip
 * of tab views, and rewrites each tab's layout params. The helper keeps the builder, and the
 * listener always restyles the builder's TabLayout.
 */
package com.sysania.seeme.utils;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Styles a TabLayout: indicator, text colours, bold selected tab, fixed tab width and margins (dp). */
public class TabLayoutHelper {
    private final Builder b;

    private TabLayoutHelper(Builder builder) {
        b = builder;
        // The listener is added before the first styling and is never removed. Only onTabSelected
        // acts, because restyling all tabs also sets the old tab back to normal.
        b.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabLayout(b.tabLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setTabLayout(b.tabLayout);
    }

    public void setTabLayout(TabLayout tabLayout) {
        tabLayout.setSelectedTabIndicatorColor(b.indicatorColor);
        // 0 means setIndicatorDrawable was never called, so the indicator set by the colour alone
        // stays.
        if (b.indicatorDrawable != 0) tabLayout.setSelectedTabIndicator(b.indicatorDrawable);
        tabLayout.setTabTextColors(b.normalTextColor, b.selectedTextColor);
        // Relies on the TabLayout's inner layout: child 0 is the strip whose children are the tab
        // views with LinearLayout params. Tabs added later are styled only on the next selection
        // or call.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.width = Utils.dip2px(tabLayout.getContext(), b.tabItemWidth);
            // Weight 0 with a fixed width stops the strip from stretching tabs to fill it. This
            // means setTabItemWith must be called, since its default of 0 gives each tab no width.
            lp.weight = 0;
            lp.leftMargin = Utils.dip2px(tabLayout.getContext(), b.marginLeft);
            lp.rightMargin = Utils.dip2px(tabLayout.getContext(), b.marginRight);
            tabView.setLayoutParams(lp);
            // Only the selected tab is bold, and only when selectedBold is set; every other tab is
            // set back to normal.
            boolean bold = b.selectedBold && i == tabLayout.getSelectedTabPosition();
            setBold(tabView, bold);
        }
    }

    private static void setBold(View view, boolean bold) {
        // Recurses through the tab view to every TextView inside, so a title nested in a layout is
        // reached too.
        if (view instanceof TextView) ((TextView) view).setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) setBold(((ViewGroup) view).getChildAt(i), bold);
    }

    public static class Builder {
        private final TabLayout tabLayout;
        /**
         * Fields left unset stay 0 or false, and a colour of 0 is fully transparent.
         */
        private int indicatorColor, indicatorDrawable, normalTextColor, selectedTextColor;
        private boolean selectedBold;
        private int tabItemWidth, marginLeft, marginRight;

        public Builder(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public Builder setIndicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder setIndicatorDrawable(int drawableRes) {
            indicatorDrawable = drawableRes;
            return this;
        }

        public Builder setNormalTextColor(int color) {
            normalTextColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setSelectedBold(boolean bold) {
            selectedBold = bold;
            return this;
        }

        public Builder setTabItemWith(int width) {
            tabItemWidth = width;
            return this;
        }

        public Builder setTabItemMarginLeft(int margin) {
            marginLeft = margin;
            return this;
        }

        public Builder setTabItemMarginRight(int margin) {
            marginRight = margin;
            return this;
        }

        public TabLayoutHelper build() {
            return new TabLayoutHelper(this);
        }
    }
}
