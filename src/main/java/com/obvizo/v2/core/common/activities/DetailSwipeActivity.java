/*
 * Builds a ViewPager over the ids from the launching intent, with one page per id. Each page comes
 * from the subclass's createPageFragment, and every page gets the same section id. Pages are made
 * only when the pager needs them.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.obvizo.sentele.R;

import java.util.List;

/**
 * Pages through the items whose ids the list put in the "items_ids" extra, starting at
 * "selectedItem". "sectionIndex" holds the section id. Subclasses make each item's page.
 */
public abstract class DetailSwipeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> itemsIds = getIntent().getStringArrayListExtra("items_ids");
        final String sectionId = getIntent().getStringExtra("sectionIndex");

        ViewPager pager = new ViewPager(this);
        // The pager needs a view id so the fragment adapter can tag its page fragments and restore
        // them after the activity is recreated.
        pager.setId(R.id.detail_pager);
        setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createPageFragment(sectionId, itemsIds.get(position));
            }

            @Override
            public int getCount() {
                return itemsIds.size();
            }
        });
        // Set after the adapter, so the start index is kept within getCount; a missing extra opens
        // the first page.
        pager.setCurrentItem(getIntent().getIntExtra("selectedItem", 0));
    }

    protected abstract Fragment createPageFragment(String pSectionId, String pItemId);
}
