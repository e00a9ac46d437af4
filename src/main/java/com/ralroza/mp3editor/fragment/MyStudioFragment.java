/*
 * Lists the user's saved sounds, and lets the user play, pick, multi-select, search, share, delete
 * or set one as the ringtone, as the host activity's mode decides. A sound loader task fills the
 * adapter from onStart. Its result goes through onLoadFinished, and updateViews then switches
 * between the list, the empty text and the search item. Taps and long presses arrive through the
 * listener interfaces and are routed on activity.getMode(): 1 hands one sound to the host, 2
 * toggles a capped multi-selection, and any other value plays sounds and opens an action mode for
 * bulk share and delete. The adapter, action mode and search item are shared state, and the
 * lifecycle callbacks create and clear them in a fixed order.
 */
package com.ralroza.mp3editor.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralroza.easypermissions.PermissionCallback;
import com.ralroza.easypermissions.PermissionRequest;
import com.ralroza.filepicker.utils.PathUtils;
import com.ralroza.firebase.ads.callback.AdCallback;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.activity.MusicPlayer;
import com.ralroza.mp3editor.activity.MyStudio;
import com.ralroza.mp3editor.listener.ItemClickListener;
import com.ralroza.mp3editor.listener.ListLoadListener;
import com.ralroza.mp3editor.listener.OnItemClickListener;
import com.ralroza.mp3editor.listener.OnItemLongClickListener;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.provider.WtfFileProvider;
import com.ralroza.mp3editor.utils.SoundFileUtils;
import com.ralroza.mp3editor.utils.SoundLoaderTask;
import com.ralroza.mp3editor.widget.MusicStudioAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class MyStudioFragment extends Fragment implements ActionMode.Callback,
        SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener,
        ListLoadListener<List<SoundDetail>>,
        ItemClickListener<SoundDetail>, OnItemLongClickListener, OnItemClickListener {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_my_studio_list)
    RecyclerView rvMyStudioList;

    /**
     * The host, cast in onAttach. Attaching to any context that is not a MyStudio throws
     * ClassCastException there.
     */
    private MyStudio activity;
    private MusicStudioAdapter adapter;
    private Unbinder unbinder;
    private MenuItem searchItem;
    private SearchView searchView;
    private ActionMode actionMode;
    /**
     * The running loader, or null once it has delivered or been cancelled.
     */
    private AsyncTask loadTask;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It only delays the ad calls after a delete.
     */
    private Handler handler = new Handler();
    /**
     * Chooses which sounds to load and their default extensions. It is separate from
     * activity.getMode(), which decides how clicks behave.
     */
    private int mode;

    public static MyStudioFragment newInstance(int mode) {
        MyStudioFragment fragment = new MyStudioFragment();
        fragment.setMode(mode);
        // Kept in the arguments too, so a fragment that the system recreates loads the same sounds.
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyStudio) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, so a fragment built without newInstance loads
        // with mode 0.
        if (getArguments() != null) {
            setMode(getArguments().getInt("mode"));
        }
        setHasOptionsMenu(true);
    }

    /**
     * Multi-pick toggle that respects the host's limit. Once canSelectMore() is false, only
     * deselection is toggled. selectItem below skips this check.
     */
    private void toggleSelection(SoundDetail item) {
        if (adapter.isSelected(item) || activity.canSelectMore()) {
            adapter.toggleSelection(item);
        }
    }

    private void updateTitle() {
        if (actionMode != null) {
            // The title is the selection count, so three selected sounds show "3".
            actionMode.setTitle(String.valueOf(adapter.getSelectedSongs().size()));
        }
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Used while the action mode is active, where there is no selection limit. The title is
     * refreshed to match the new count.
     */
    private void selectItem(SoundDetail item) {
        adapter.toggleSelection(item);
        updateTitle();
    }

    private void updateViews() {
        rvMyStudioList.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        // searchItem stays null until onCreateOptionsMenu runs, which sets the same visibility
        // itself.
        if (searchItem != null) {
            searchItem.setVisible(!adapter.isEmpty());
        }
    }

    /**
     * Only the progress bar stays visible until onLoadFinished swaps in the list or the empty
     * text. Because onStart calls this, every return to the screen reloads from storage.
     */
    private void loadSounds() {
        progressBar.setVisibility(View.VISIBLE);
        rvMyStudioList.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        // Drops any earlier task before starting a new one, so only one loader at a time is
        // tracked in loadTask.
        cancelLoad();
        String[] extensions = SoundFileUtils.getExtensions(mode);
        // Extension priority: host mode 2 always uses the multi-picker set, then an
        // "extra_extensions" array on the host intent, then the default for this fragment's mode.
        if (activity.getMode() == 2) {
            extensions = SoundFileUtils.MULTI_PICKER_EXTENSIONS;
        } else if (activity.getIntent().getStringArrayExtra("extra_extensions") != null) {
            extensions = activity.getIntent().getStringArrayExtra("extra_extensions");
        }
        loadTask = new SoundLoaderTask(activity, mode, extensions, this).execute();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                // cancel(true) also interrupts the worker thread. Clearing the reference
                // afterwards makes a second call a no-op.
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    private void collapseSearch() {
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }

    public List<SoundDetail> getSounds() {
        // Before onViewCreated builds the adapter, this returns an empty list rather than null.
        return adapter == null ? Collections.<SoundDetail>emptyList() : adapter.getSelectedSongs();
    }

    @Override
    public void onItemClick(View view, SoundDetail item) {
        switch (activity.getMode()) {
            case 1:
                // The search view is closed before the host takes the sound.
                collapseSearch();
                activity.onSoundPicked(item);
                break;

            case 2:
                toggleSelection(item);
                break;

            default:
                if (actionMode == null) {
                    MusicPlayer.start(activity, item);
                } else {
                    selectItem(item);
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(List<SoundDetail> response) {
        progressBar.setVisibility(View.GONE);
        adapter.setSongs(response);
        updateViews();
        loadTask = null;
        // A pending sound is handled once. It plays only if the loaded list contains it, using
        // SoundDetail equality, and it is cleared either way so the next reload on onStart does
        // not play it again.
        if (activity.getPendingSound() != null) {
            if (response.contains(activity.getPendingSound())) {
                MusicPlayer.start(activity, activity.getPendingSound());
            }
            activity.setPendingSound(null);
        }
    }

    @Override
    public void onItemMore(final View view, final SoundDetail detail) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.inflate(R.menu.my_studio_popup);
        int color = ContextCompat.getColor(activity, R.color.colorPrimary);
        // Every item in my_studio_popup must have an icon, or getIcon() returns null and tinting
        // throws.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            popup.getMenu().getItem(i).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // Force the popup menu to show item icons
        try {
            // Looks for PopupMenu's "mPopup" field and calls setForceShowIcon(true) on the helper
            // it holds. If the field or method is missing, the exception is logged and the popup
            // still shows, only without icons.
            for (Field field : popup.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_set_ringtone:
                        // Nothing is changed until WRITE_SETTINGS is granted. Granting marks the
                        // file as a ringtone, then sets the system default ringtone to the
                        // provider URI for that sound.
                        PermissionRequest.with(activity)
                                .permissions(new String[]{Manifest.permission.WRITE_SETTINGS})
                                .callback(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        SoundFileUtils.markAsRingtone(activity, detail);
                                        RingtoneManager.setActualDefaultRingtoneUri(activity,
                                                RingtoneManager.TYPE_RINGTONE,
                                                WtfFileProvider.getUri(activity, detail));
                                        Snackbar.make(rvMyStudioList, R.string.msg_change_ringtone_successful,
                                                Snackbar.LENGTH_SHORT)
                                                .show();
                                    }
                                })
                                .denyMessage(R.string.deny_message_write_settings)
                                .request();
                        break;

                    case R.id.action_share:
                        WtfFileProvider.share(activity, detail);
                        break;

                    case R.id.action_detail:
                        // Builds three lines: the title, the file size formatted from
                        // File.length(), and the display form of the path.
                        String msg = getString(R.string.title) + ": " + detail.getTitle() + "\n";
                        msg += getString(R.string.size) + ": " + Formatter.formatFileSize(activity,
                                new File(detail.getPath()).length()) + "\n";
                        msg += getString(R.string.path) + ": " + PathUtils.getDisplayPath(activity, detail.getPath()) + "\n";
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.detail)
                                .setMessage(msg)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        break;

                    case R.id.action_delete:
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.confirm)
                                .setMessage(R.string.msg_confirm_delete_item)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The file is deleted first, then the row is removed and
                                        // the empty state refreshed. The ad call runs one second
                                        // later through the handler.
                                        SoundFileUtils.deleteSound(activity, detail);
                                        adapter.removeSong(detail);
                                        updateViews();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.showInterstitialAd(true, null);
                                            }
                                        }, 1000L);
                                    }
                                })
                                .setNegativeButton(R.string.no, null)
                                .show();
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public boolean onItemLongClick(View view, Object item) {
        // The adapter passes an Object, and it must be a SoundDetail or the cast throws.
        return startSelection(view, (SoundDetail) item);
    }

    /**
     * Always returns true, so the long press is consumed in every mode. In the default mode the
     * first long press opens the action mode with that sound selected, and later ones toggle
     * further sounds.
     */
    public boolean startSelection(View view, SoundDetail item) {
        switch (activity.getMode()) {
            case 1:
                activity.onSoundPicked(item);
                break;

            case 2:
                toggleSelection(item);
                break;

            default:
                if (actionMode == null) {
                    actionMode = activity.startSupportActionMode(this);
                }
                selectItem(item);
                break;
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                adapter.toggleSelectAll();
                updateTitle();
                break;

            case R.id.action_share:
                if (!adapter.getSelectedSongs().isEmpty()) {
                    WtfFileProvider.shareMultiple(activity, adapter.getSelectedSongs());
                    // Finishing is done after sharing because onDestroyActionMode clears the
                    // selection. With nothing selected, the mode stays open.
                    mode.finish();
                }
                break;

            case R.id.action_delete:
                if (!adapter.getSelectedSongs().isEmpty()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.confirm)
                            .setMessage(R.string.msg_confirm_delete_items)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Files are deleted while the selection still holds them.
                                    // deleteSelected runs next, and only then mode.finish(),
                                    // because finishing clears the selection and would leave
                                    // deleteSelected with nothing to remove.
                                    for (SoundDetail song : adapter.getSelectedSongs()) {
                                        SoundFileUtils.deleteSound(activity, song);
                                    }
                                    adapter.deleteSelected();
                                    updateViews();
                                    mode.finish();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.showAd((AdCallback) null);
                                        }
                                    }, 1000L);
                                }
                            })
                            .setNegativeButton(R.string.no, null)
                            .show();
                }
                break;

            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Switches the rows into selection mode and hides their more buttons for as long as the
        // action mode lasts. onDestroyActionMode reverses both.
        adapter.setSelectionMode(true);
        adapter.setMoreVisible(false);
        mode.getMenuInflater().inflate(R.menu.my_studio_action_mode, menu);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search view take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchItem.setOnActionExpandListener(this);
        // The menu can be created before onViewCreated builds the adapter, hence the null check.
        if (adapter != null) {
            searchItem.setVisible(!adapter.isEmpty());
        }
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_studio, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        adapter.setSelectionMode(false);
        adapter.setMoreVisible(true);
        // Deselects everything, so a new action mode starts with an empty selection.
        adapter.selectAll(false);
    }

    @Override
    public void onDestroyView() {
        // The loader is cancelled before the views are unbound, and super is called last.
        cancelLoad();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The query listener is detached first, so the query reset that collapsing causes is not
        // run through onQueryTextChange.
        searchView.setOnQueryTextListener(null);
        activity.onSearchCollapsed();
        adapter.clearFilter();
        updateViews();
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // The query listener is only attached while search is expanded. The empty text is hidden
        // because results now come from the filter.
        searchView.setOnQueryTextListener(this);
        activity.onSearchExpanded();
        adapter.filter((String) null);
        tvEmpty.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int color = Color.WHITE;
        menu.findItem(R.id.action_delete).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        menu.findItem(R.id.action_share).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query is trimmed, so "  drum " filters as "drum". Scrolling to the top shows the
        // first match.
        adapter.filter(newText.trim());
        rvMyStudioList.scrollToPosition(0);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling, since filtering
        // already happens as the user types.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSounds();
    }

    @Override
    public void onStop() {
        // Search is collapsed on stop, so its collapse callbacks reset the filter and notify the
        // host before the reload in the next onStart.
        collapseSearch();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MusicStudioAdapter(activity);
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        adapter.setMoreClickListener(this);
        // The per-row more menu is shown only outside host modes 1 and 2. Mode 2 starts rows in
        // selection mode straight away, with no action mode.
        adapter.setMoreVisible(activity.getMode() != 1
                && activity.getMode() != 2);
        adapter.setSelectionMode(activity.getMode() == 2);
        rvMyStudioList.setAdapter(adapter);
        rvMyStudioList.setHasFixedSize(true);
    }
}
