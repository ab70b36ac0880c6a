package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Adapters.SwipeAreaAdapter;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.SwipeArea;

import java.util.ArrayList;
import java.util.List;

/**
 * The touch area editor, shown by PhoneActivity under the name "SetSwipeAreaFragment": a preview
 * of the watch screen (the main page set's background with the touch areas drawn on it, a tap
 * selects one) over the list of areas (SwipeAreaAdapter). Its messages come as local broadcasts
 * with the action "SetSwipeAreaFragment" (SwipeAreaEditReceiver). The areas are the set the
 * editors save under "0"; the watch gets them on every save and shows them while this editor is
 * open ("isEditingTouchAreas"). With no area yet, PhoneActivity starts SelectDefTouchAreaType to
 * place the first one.
 */
public class SetPieFragment extends Fragment {

    static Context context;
    String logTag = "SetSwipeAreaFragment";
    String lastIntentId = "";
    List swipeAreas;
    PageSet backgroundInfo;
    SwipeAreaAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout previewLayout;
    ImageView backgroundImage;
    List areaViews = new ArrayList();
    private View rootView;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new SwipeAreaEditReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setswipeareafragment, container, false);
        context = getActivity();
        previewLayout = (RelativeLayout) rootView.findViewById(R.id.background);
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundimage);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backgroundInfo = AppUtils.getBackgroundPageSet(context, "1");
        swipeAreas = AppUtils.getSwipeAreas(context);
        adapter = new SwipeAreaAdapter(context, R.layout.row_list_swipearea, swipeAreas, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        updatePreview();
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver,
                new IntentFilter(logTag));
        AppUtils.sendMessage(context, "isEditingTouchAreas/1");
        if (swipeAreas.isEmpty()) {
            AppUtils.sendMessage(context, "PhoneActivity", "Message", "startActivity", "classe", "SelectDefTouchAreaType");
        }
    }

    /**
     * Back from SelectDefTouchAreaType or SelectSwipeAngleType, which save the areas themselves:
     * the list is read again and sent to the watch.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipeAreas.clear();
        swipeAreas.addAll(AppUtils.getSwipeAreas(context));
        adapter.notifyDataSetChanged();
        AppUtils.sendTouchAreas(context, "0");
        updatePreview();
    }

    /**
     * Draws the areas again on the background. The preview is as wide as the phone's smaller
     * screen side ("widthdisplay"), which is 100 percent for the areas.
     */
    public void updatePreview() {
        if (backgroundInfo != null) {
            backgroundImage.setImageBitmap(backgroundInfo.getBackgroundBitmap(context));
        }
        for (Object view : areaViews) {
            previewLayout.removeView((View) view);
        }
        areaViews.clear();
        float scale = AppUtils.getInt(context, "widthdisplay", 0);
        for (Object area : swipeAreas) {
            View view = ((SwipeArea) area).createView(context, scale);
            previewLayout.addView(view);
            areaViews.add(view);
        }
    }

    public void saveAreas() {
        AppUtils.saveSwipeAreas(context, swipeAreas, "0");
        AppUtils.sendTouchAreas(context, "0");
        updatePreview();
    }

    final SwipeArea findArea(String tag) {
        SwipeArea result = null;
        for (Object area : swipeAreas) {
            if (((SwipeArea) area).getTag().equals(tag)) {
                result = (SwipeArea) area;
            }
        }
        return result;
    }

    /**
     * The tapped area becomes the only selected one, and the list scrolls to it.
     */
    final void selectArea(String tag) {
        int position = -1;
        for (int i = 0; i < swipeAreas.size(); i++) {
            SwipeArea area = (SwipeArea) swipeAreas.get(i);
            area.setSelected(area.getTag().equals(tag));
            if (area.getTag().equals(tag)) {
                position = i;
            }
        }
        adapter.notifyDataSetChanged();
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
        saveAreas();
        AppUtils.sendMessage(context, "SelectTouchArea/" + tag);
    }

    final void deleteArea(int position) {
        swipeAreas.remove(position);
        adapter.notifyItemRemoved(position);
        saveAreas();
    }

    final void enableArea(int position, Boolean enabled) {
        ((SwipeArea) swipeAreas.get(position)).setEnabled(enabled);
        adapter.notifyItemChanged(position);
        saveAreas();
    }

    /**
     * Shrinks the area with this tag by 10 percent of the screen in width or height.
     */
    final void shrinkArea(String tag, int deltaw, int deltah) {
        SwipeArea area = findArea(tag);
        if (area != null) {
            area.resize(context, -deltaw, -deltah);
            adapter.notifyDataSetChanged();
            saveAreas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(context, logTag, "SetSwipeAreaFragment", "onDestroy");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        AppUtils.sendMessage(context, "isEditingTouchAreas/0");
    }
}
