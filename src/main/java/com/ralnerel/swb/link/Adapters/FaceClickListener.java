/*
 * Toggles the selection of one face cell of a FaceGridAdapter2, dimming the tapped view, which
 * must be an ImageView, to 70% alpha on select and back to full opacity on deselect. It writes
 * directly into the owner's selected array and unselectedCount, lowering the count by one on each
 * select and raising it by one on each deselect.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;

class FaceClickListener implements View.OnClickListener {

        final FaceGridAdapter2 owner;
        final int position;

        FaceClickListener(FaceGridAdapter2 owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AppUtils.logInt(owner.tag, "position", position);
            if(!owner.selected[position]) {

                //Draw alpha
                ((ImageView) v).setAlpha(0.7f);
                owner.selected[position]=true;
                owner.unselectedCount--;

            } else {

                //Draw alpha
                ((ImageView) v).setAlpha(1f);
                owner.selected[position]=false;
                owner.unselectedCount++;

            }
        }
    }
