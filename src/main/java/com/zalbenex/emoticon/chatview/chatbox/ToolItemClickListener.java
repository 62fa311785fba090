/*
 * Looks up the tapped ToolItem by grid position through the adapter and runs its action.
 */
package com.zalbenex.emoticon.chatview.chatbox;

import android.view.View;
import android.widget.AdapterView;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final ChatToolBox toolBox;

    ToolItemClickListener(ChatToolBox toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the grid's adapter is a ToolBoxAdapter. A null item from an unset list
        // is skipped.
        ToolItem toolItem = ((ToolBoxAdapter)parent.getAdapter()).getToolItem(position);
        if(toolItem!=null){
            toolItem.performAction();
        }
    }
}
