/*
 * Shows one wizard page's title, tip text and optional image, looked up by a key kept in the
 * fragment's arguments. newInstance stores the key, onAttach requires the host activity to
 * implement PageFragmentCallbacks, and onCreate, which the lifecycle runs after onAttach, uses
 * that callback to fetch the page. onCreateView then fills the inflated layout from that page. The
 * image is loaded through AppUtils.loadBitmap with a static context taken from PhoneActivity.
 */
package com.ralnerel.swb.link.wizardpager.wizard.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.wizardpager.wizard.model.WizardPage;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;

/**
 * A fragment showing a single wizard page: its title, tip text and an optional image.
 */
public class PageInfoFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page key and onCreate reads it back.
     */
    private static final String ARG_KEY = "key";

    private String pageKey;
    private WizardPage page;
    private Context context;

    private TextView tipView;
    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page key.
     */
    public static PageInfoFragment newInstance(String key) {
        // Passing the key through arguments lets it survive when the framework re-creates the
        // fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        PageInfoFragment fragment = new PageInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, needed by the framework to re-create the fragment; use
     * newInstance to build one.
     */
    public PageInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments() is
        // null and this line throws.
        pageKey = getArguments().getString(ARG_KEY);
        // callbacks was set in onAttach, which runs before onCreate; the cast means the host must
        // return a WizardPage for this key.
        page = (WizardPage) callbacks.getPage(pageKey);
        // Static context from PhoneActivity, used here only to load the page image.
        context = PhoneActivity.appContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wizardpager_fragment_page_info, container, false);
        // Any NullPointerException in this block, for example a null page or a null image name,
        // stops filling at that point; fields already set keep their values and the view is still
        // returned.
        try {

            ((TextView) rootView.findViewById(R.id.title)).setText(page.getTitle());

            ((TextView) rootView.findViewById(R.id.tiptext)).setText(page.getTipText());
            // An empty image name hides the ImageView with GONE, so it takes no space in the
            // layout.
            if (!page.getImageName().equals("")) {
                Bitmap icon = AppUtils.loadBitmap(this.context, page.getImageName());
                ((ImageView) rootView.findViewById(R.id.image)).setImageBitmap(icon);
            } else {
                ((ImageView) rootView.findViewById(R.id.image)).setVisibility(View.GONE);
            }
        } catch (NullPointerException npe){
            // page data may be missing; the layout is shown as inflated
        }
        return rootView;
    }

    /**
     * The containing activity, which supplies the pages; set in {@link #onAttach(Activity)}.
     */

    private PageFragmentCallbacks callbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checked at attach time so a host without the interface fails at once, instead of later
        // when onCreate calls getPage.
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        callbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity.
        callbacks = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Keyboard handling runs only when tipView is set; when this page stops being visible, as
        // a pager signals for non-current pages, the soft keyboard is closed for its window.
        if (tipView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!menuVisible) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }
}
