/*
 * Handles a tap in the picture grid: it takes the path at that position from the activity's image
 * adapter and passes it to saveTakenPhoto, which starts the crop flow.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;
import android.widget.AdapterView;

class ChooseAvatarItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseAvatarActivity activity;

    ChooseAvatarItemClickListener(ChooseAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AvatarChooserPresenter presenter;
        // The activity's presenter must be an AvatarChooserPresenter for this cast.
        presenter = ((AvatarChooserPresenter) activity.presenter);
        String pathToSave = activity.imageAdapter.getItem(position);
        presenter.saveTakenPhoto(pathToSave);
    }
}
