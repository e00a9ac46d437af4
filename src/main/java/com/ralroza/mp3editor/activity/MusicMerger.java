/*
 * Concatenates several picked sounds into one file with FFmpeg's concat filter, in the order shown
 * in a reorderable list held by the adapter. An ItemTouchHelper moves rows up or down once a row's
 * handle starts a drag, and each row's menu moves or removes that row. Tapping a row plays it.
 * Saving needs at least two sounds and passes their summed duration on as the expected length.
 */
package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.ralroza.mp3editor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.DragDropSoundAdapter;
import app.studio.ui.SoundPickerDialog;
import callback.ItemTouchViewHolder;
import storage.StoragePaths;

/**
 * Joins the picked sounds one after another, in the order of the list; rows are reordered by
 * dragging their handle or from their menu.
 */
public class MusicMerger extends BaseToolActivity {
    public RecyclerView mMergerList;
    public TextView mTvEmpty;

    private DragDropSoundAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_merger;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.MERGER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new DragDropSoundAdapter(this);
        // Drags go up and down only, and the 0 swipe flags turn swiping off, which is why onSwiped
        // is empty.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                // The adapter is moved at each step of the drag, so the list order is already
                // final when the row is dropped.
                mAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                ((ItemTouchViewHolder) viewHolder).onItemDragged();
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            // Long-press dragging is off, so a drag starts only through startDrag from the row's
            // handle.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Only the drag state marks the row as selected; clearView undoes the mark after
                // the drop.
                if (viewHolder instanceof ItemTouchViewHolder && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    ((ItemTouchViewHolder) viewHolder).onItemSelected();
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                ((ItemTouchViewHolder) viewHolder).onItemClear();
            }
        });
        // The adapter starts drags through the touch helper when a row's handle is touched.
        mAdapter.setStartDragListener(mItemTouchHelper::startDrag);
        mAdapter.setOnItemClickListener((view, sound) -> play(sound.getPath()));
        mAdapter.setOnItemMoreClickListener(this::showItemMenu);
        mMergerList.setLayoutManager(new LinearLayoutManager(this));
        mMergerList.setAdapter(mAdapter);
        mItemTouchHelper.attachToRecyclerView(mMergerList);
        updateEmptyView();
    }

    private void showItemMenu(View view, SoundDetail sound) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.inflate(R.menu.tool_merger_item);
        menu.setOnMenuItemClickListener(item -> {
            // The position is looked up when a menu item is chosen, so it stays correct if the
            // list changed while the menu was open.
            int position = mAdapter.indexOf(sound);
            int id = item.getItemId();
            if (id == R.id.action_move_to_top) {
                mAdapter.moveToStart(position);
            } else if (id == R.id.action_move_up) {
                mAdapter.moveUp(position);
            } else if (id == R.id.action_move_down) {
                mAdapter.moveDown(position);
            } else if (id == R.id.action_move_to_bottom) {
                mAdapter.moveToEnd(position);
            } else {
                // Any item not listed above removes the row, and the empty view is then rechecked.
                mAdapter.removeAt(position);
                updateEmptyView();
            }
            return true;
        });
        menu.show();
    }

    @Override
    public void showSelectChooserDialog() {
        // Playback is stopped before the picker opens.
        stopPlaying();
        new SoundPickerDialog<ArrayList<SoundDetail>>()
                .setMultiple()
                .setExtensions(SoundUtils.multiPickExtensions)
                .setResultListener(sounds -> {
                    // The picked sounds go to the adapter, and the empty view follows the result.
                    mAdapter.updateSounds(sounds);
                    updateEmptyView();
                })
                .show(getSupportFragmentManager(), "SoundPickerDialog");
    }

    private void updateEmptyView() {
        mTvEmpty.setVisibility(mAdapter.isListEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSave() {
        List<SoundDetail> sounds = mAdapter.getSounds();
        // Fewer than two sounds is refused, since there would be nothing to join.
        if (sounds.size() < 2) {
            ToastUtils.show(this, R.string.msg_select_at_least_two);
            return;
        }
        long duration = 0;
        for (SoundDetail sound : sounds) {
            // The expected length is the sum of the sounds' lengths: 120000 and 90000 ms give
            // 210000.
            duration += sound.getDuration();
        }
        // True shows the output options, since the merged file is always re-encoded.
        askOutputName(getOutputExtension(), true, duration);
    }

    @Override
    protected String getDefaultName() {
        return null;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        List<SoundDetail> sounds = mAdapter.getSounds();
        // One "-i" is added per sound, and its audio is labelled in the filter by index; three
        // sounds give "[0:a][1:a][2:a]concat=n=3:v=0:a=1".
        for (int i = 0; i < sounds.size(); i++) {
            args.add("-i");
            args.add(sounds.get(i).getPath());
            filter.append('[').append(i).append(":a]");
        }
        // "v=0:a=1" asks concat for one audio output and no video.
        filter.append("concat=n=").append(sounds.size()).append(":v=0:a=1");
        args.add("-filter_complex");
        args.add(filter.toString());
        // The shared encoding options follow the filter, and the output path comes last.
        args.addAll(encoding(output, channel, bitrate, sampleRate));
        args.add(output);
        return args.toArray(new String[0]);
    }
}
