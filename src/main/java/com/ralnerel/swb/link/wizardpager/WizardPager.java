package com.ralnerel.swb.link.wizardpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swb.link.wizardpager.wizard.model.Page;
import com.ralnerel.swb.link.wizardpager.wizard.model.WizardPage;
import com.ralnerel.swb.link.wizardpager.wizard.ui.OnPageSelectedListener;
import com.ralnerel.swb.link.wizardpager.wizard.ui.PageFragmentCallbacks;
import com.ralnerel.swb.link.wizardpager.wizard.ui.PageInfoFragment;
import com.ralnerel.swb.link.wizardpager.wizard.ui.StepPagerStrip;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The setup wizard: a pager of information pages with a strip showing the step. The pages come
 * from three string arrays of the same length (titles, tips and picture names; "" for no picture).
 * Next and previous step through them; next on the last page closes the wizard.
 */
public class WizardPager extends FragmentActivity implements PageFragmentCallbacks {

    List pages = new ArrayList();
    ViewPager pager;
    StepPagerStrip stepPagerStrip;
    View nextButton;
    View prevButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizardpager_activity);

        loadPages();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PageInfoFragment.newInstance(((Page) pages.get(position)).getKey());
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });

        stepPagerStrip = (StepPagerStrip) findViewById(R.id.strip);
        stepPagerStrip.setPageCount(pages.size());
        stepPagerStrip.setOnPageSelectedListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                pager.setCurrentItem(position);
            }
        });

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                stepPagerStrip.setCurrentPage(position);
                updateButtons();
            }
        });

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() == pages.size() - 1) {
                    finish();
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        });

        prevButton = findViewById(R.id.prev);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });

        stepPagerStrip.setCurrentPage(0);
        updateButtons();
    }

    /**
     * Page n takes entry n of each array; its key is its number as text.
     */
    private void loadPages() {
        String[] titles = getResources().getStringArray(R.array.wizardtitles);
        String[] tips = getResources().getStringArray(R.array.wizardtips);
        String[] images = getResources().getStringArray(R.array.wizardimages);
        for (int i = 0; i < titles.length; i++) {
            pages.add(new WizardPage(String.valueOf(i), titles[i], tips[i], images[i]));
        }
    }

    /**
     * Previous is hidden on the first page.
     */
    private void updateButtons() {
        prevButton.setVisibility(pager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public Page getPage(String key) {
        for (Object page : pages) {
            if (((Page) page).getKey().equals(key)) return (Page) page;
        }
        return null;
    }
}
